/*
 * Stores one row of the alarm_records table as a JPA entity, tying a camera, a capture and a
 * personnel id to a match score, liveness values, several boxes, image paths, two binary payloads
 * and copied camera, task and group names. The persistence provider fills and reads every field
 * through the column mappings, and the database assigns the id when the row is inserted. Other
 * code fills the remaining values through the setters before saving. Equality, hashing and the
 * text form are all computed from the current value of every field, with the two byte arrays
 * compared by content, so two separately loaded copies of the same row are equal only while all
 * their fields match.
 */
package com.selrivik.face.entity;

import java.io.Serializable;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Mapped to the alarm_records table; since no constructor is declared, Java supplies the public
 * no-argument one that the provider needs in order to create instances when loading rows.
 */
@Entity
@Table(name = "alarm_records")
public class AlarmRecords implements Serializable{
	/**
	 * A fixed serial version keeps instances written by Java serialization readable after
	 * compatible changes to the class, instead of relying on a computed value that would shift
	 * with any edit.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The id comes from an identity column, so it stays null on a new instance until the provider
	 * inserts the row and reads back the generated key.
	 */
	@Id 
    @Column(name="id",nullable=false)
    @GeneratedValue(strategy= GenerationType.IDENTITY)
	private Long id;
	
    /**
     * Declared non-null in the mapping; this class does not fix the unit or the epoch of the
     * stored number.
     */
    @Column(name = "create_time",nullable = false)
    private Long createTime;
    
    /**
     * The camera, photo and personnel ids are plain numeric columns rather than entity relations,
     * so loading this row runs no join, and callers must look up the referenced rows themselves.
     */
    @Column(name = "camera_id",nullable = false)
    private Integer cameraId;		//来源摄像头ID
    
    @Column(name = "photo_id",nullable = false)
    private Long photoId;			//抓拍ID
    
    @Column(name = "personnel_id",nullable = false)
    private Long personnelId;		//识别人员ID
    
    /**
     * The three path columns may be null; the strings are stored exactly as given, with no check
     * that the path exists.
     */
    @Column(name = "image_path",nullable = true)
    private String imagePath;		//背景图
    
    @Column(name = "capture_path",nullable = true)
    private String capturePath;		//抓拍图
    
    @Column(name = "personnel_path",nullable = true)
    private String personnelPath;		//人员图		
    
    /**
     * The score is a boxed Double declared non-null in the mapping; equality uses Double.equals,
     * so NaN matches NaN but 0.0 does not match -0.0.
     */
    @Column(name = "score",nullable = false)
    private Double score;			//识别分数
   
	/**
	 * The two score pairs, with and without the trailing 1, are separate columns with the same
	 * kind of value; nothing here keeps one pair in step with the other.
	 */
	@Column(name = "live_big_score1",nullable = true)
    private Double liveBigScore1;	//放大活体分值
	
	@Column(name = "live_small_score1",nullable = true)
    private Double liveSmallScore1;//缩小活体分值
	 
	@Column(name = "live_big_score",nullable = true)
    private Double liveBigScore;	//放大活体分值
	
	@Column(name = "live_small_score",nullable = true)
    private Double liveSmallScore;//缩小活体分值
    
	/**
	 * These three flags are Integer rather than boolean, so they can also be null, and this class
	 * puts no limit on which numbers they hold.
	 */
	@Column(name = "live_passed",nullable = true)
    private Integer livePassed;		//上一次活体结果
	
	@Column(name = "live_needed",nullable = true)
    private Integer liveNeeded;		//是否需要活体检查
	
	@Column(name = "live_enlarged",nullable = true)
    private Integer liveEnlarged;	//是否放大活体
    
	/**
	 * Stored as a binary column; the array is kept by reference, so the getter and setter share it
	 * with callers rather than copying it.
	 */
	@Column(name="rec_res",nullable = true)
	private byte[] recRes;	        //识别响应包
	
    /**
     * left, top, width and height are the only geometry columns declared non-null, giving a box as
     * origin plus size.
     */
    @Column(name = "left",nullable = false)
    private Double left;
    
    @Column(name = "top",nullable = false)
    private Double top;
    
    @Column(name = "width",nullable = false)
    private Double width;
    
    @Column(name = "height",nullable = false)
    private Double height;
    
    /**
     * The rect group gives a box as four edges instead of origin plus size, and every one of its
     * columns may be null.
     */
    @Column(name = "rect_left",nullable = true)
    private Double rectLeft;
    
    @Column(name = "rect_right",nullable = true)
    private Double rectRight;
    
    @Column(name = "rect_top",nullable = true)
    private Double rectTop;
    
    @Column(name = "rect_bottom",nullable = true)
    private Double rectBottom;
    
    /**
     * A second box in the same four-edge form as the rect group, also fully nullable.
     */
    @Column(name = "per_left",nullable = true)
    private Double perLeft;
    
    @Column(name = "per_right",nullable = true)
    private Double perRight;
    
    @Column(name = "per_top",nullable = true)
    private Double perTop;
    
    @Column(name = "per_bottom",nullable = true)
    private Double perBottom;
    
    /**
     * A second binary column, handled like recRes: held by reference, compared and hashed by
     * content.
     */
    @Column(name = "feature",nullable = true)
    private byte[] feature;

	/**
	 * Columns from here on carry no nullable attribute, which in JPA means they default to
	 * nullable.
	 */
	@Column(name = "task_id")
	private Integer taskId;
	
	/**
	 * The camera, task and group names are plain copied text columns, so a later rename of the
	 * source record does not change rows already written.
	 */
	@Column(name = "camera_name")
	private String cameraName;		//摄像头名字
	
	@Column(name = "task_name")
	private String taskName;		//任务名字
	
	@Column(name = "group_id")
	private Integer groupId;		//库编号
	
	@Column(name = "pid_card")
	private String pidCard;	
	
	@Column(name = "pname")
	private String pname;	
	
	@Column(name = "group_name")
	private String groupName;		//目标库名字
	
	@Column(name = "group_type")
	private Integer groupType;		//目标库类型
	
	/**
	 * Held as a Long, while the other group id is an Integer, so the two are never equal to each
	 * other through equals.
	 */
	@Column(name = "event_group_id")
	private Long eventGroupId;		
	
	/**
	 * A single text column; its inner format is neither built nor parsed in this class.
	 */
	@Column(name = "origin_groups")
	private String originGroups;
	
	/**
	 * The two event ids have different types, Integer and String, so each is compared and hashed
	 * through its own equals and hashCode.
	 */
	@Column(name = "dahua_event_id")
    private Integer dahuaEventId;
	
	@Column(name = "julong_event_id")
    private String julongEventId;
	
	/**
	 * An Integer like the flags above, with no range enforced here.
	 */
	@Column(name = "standing")
    private Integer standing;
	
	/**
	 * Returns null for an instance that has not been inserted yet.
	 */
	public Long getId() {
		return id;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public Integer getCameraId() {
		return cameraId;
	}
	public Long getPhotoId() {
		return photoId;
	}
	public Long getPersonnelId() {
		return personnelId;
	}
	public String getImagePath() {
		return imagePath;
	}
	public String getCapturePath() {
		return capturePath;
	}
	public String getPersonnelPath() {
		return personnelPath;
	}
	public Double getScore() {
		return score;
	}
	public Double getLiveBigScore1() {
		return liveBigScore1;
	}
	public Double getLiveSmallScore1() {
		return liveSmallScore1;
	}
	public Double getLiveBigScore() {
		return liveBigScore;
	}
	public Double getLiveSmallScore() {
		return liveSmallScore;
	}
	public Integer getLivePassed() {
		return livePassed;
	}
	public Integer getLiveNeeded() {
		return liveNeeded;
	}
	public Integer getLiveEnlarged() {
		return liveEnlarged;
	}
	/**
	 * Returns the stored array itself, so writing into it changes this entity, its equality and
	 * its hash code.
	 */
	public byte[] getRecRes() {
		return recRes;
	}
	public Double getLeft() {
		return left;
	}
	public Double getTop() {
		return top;
	}
	public Double getWidth() {
		return width;
	}
	public Double getHeight() {
		return height;
	}
	public Double getRectLeft() {
		return rectLeft;
	}
	public Double getRectRight() {
		return rectRight;
	}
	public Double getRectTop() {
		return rectTop;
	}
	public Double getRectBottom() {
		return rectBottom;
	}
	public Double getPerLeft() {
		return perLeft;
	}
	public Double getPerRight() {
		return perRight;
	}
	public Double getPerTop() {
		return perTop;
	}
	public Double getPerBottom() {
		return perBottom;
	}
	/**
	 * Same as getRecRes: the stored array is handed out directly, not a copy.
	 */
	public byte[] getFeature() {
		return feature;
	}
	public Integer getTaskId() {
		return taskId;
	}
	public String getCameraName() {
		return cameraName;
	}
	public String getTaskName() {
		return taskName;
	}
	public Integer getGroupId() {
		return groupId;
	}
	public String getPidCard() {
		return pidCard;
	}
	public String getPname() {
		return pname;
	}
	public String getGroupName() {
		return groupName;
	}
	public Integer getGroupType() {
		return groupType;
	}
	public Long getEventGroupId() {
		return eventGroupId;
	}
	public String getOriginGroups() {
		return originGroups;
	}
	public Integer getDahuaEventId() {
		return dahuaEventId;
	}
	public String getJulongEventId() {
		return julongEventId;
	}
	public Integer getStanding() {
		return standing;
	}
	/**
	 * Normally the provider writes this from the generated key after insert, so other code rarely
	 * needs to call it.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public void setCameraId(Integer cameraId) {
		this.cameraId = cameraId;
	}
	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}
	public void setPersonnelId(Long personnelId) {
		this.personnelId = personnelId;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setCapturePath(String capturePath) {
		this.capturePath = capturePath;
	}
	public void setPersonnelPath(String personnelPath) {
		this.personnelPath = personnelPath;
	}
	public void setScore(Double score) {
		this.score = score;
	}
	public void setLiveBigScore1(Double liveBigScore1) {
		this.liveBigScore1 = liveBigScore1;
	}
	public void setLiveSmallScore1(Double liveSmallScore1) {
		this.liveSmallScore1 = liveSmallScore1;
	}
	public void setLiveBigScore(Double liveBigScore) {
		this.liveBigScore = liveBigScore;
	}
	public void setLiveSmallScore(Double liveSmallScore) {
		this.liveSmallScore = liveSmallScore;
	}
	public void setLivePassed(Integer livePassed) {
		this.livePassed = livePassed;
	}
	public void setLiveNeeded(Integer liveNeeded) {
		this.liveNeeded = liveNeeded;
	}
	public void setLiveEnlarged(Integer liveEnlarged) {
		this.liveEnlarged = liveEnlarged;
	}
	/**
	 * Keeps the caller's array, so later edits the caller makes to that array show up in this
	 * entity.
	 */
	public void setRecRes(byte[] recRes) {
		this.recRes = recRes;
	}
	public void setLeft(Double left) {
		this.left = left;
	}
	public void setTop(Double top) {
		this.top = top;
	}
	public void setWidth(Double width) {
		this.width = width;
	}
	public void setHeight(Double height) {
		this.height = height;
	}
	public void setRectLeft(Double rectLeft) {
		this.rectLeft = rectLeft;
	}
	public void setRectRight(Double rectRight) {
		this.rectRight = rectRight;
	}
	public void setRectTop(Double rectTop) {
		this.rectTop = rectTop;
	}
	public void setRectBottom(Double rectBottom) {
		this.rectBottom = rectBottom;
	}
	public void setPerLeft(Double perLeft) {
		this.perLeft = perLeft;
	}
	public void setPerRight(Double perRight) {
		this.perRight = perRight;
	}
	public void setPerTop(Double perTop) {
		this.perTop = perTop;
	}
	public void setPerBottom(Double perBottom) {
		this.perBottom = perBottom;
	}
	/**
	 * Keeps the caller's array like setRecRes does, with the same sharing of later edits.
	 */
	public void setFeature(byte[] feature) {
		this.feature = feature;
	}
	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}
	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	public void setPidCard(String pidCard) {
		this.pidCard = pidCard;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setGroupType(Integer groupType) {
		this.groupType = groupType;
	}
	public void setEventGroupId(Long eventGroupId) {
		this.eventGroupId = eventGroupId;
	}
	public void setOriginGroups(String originGroups) {
		this.originGroups = originGroups;
	}
	public void setDahuaEventId(Integer dahuaEventId) {
		this.dahuaEventId = dahuaEventId;
	}
	public void setJulongEventId(String julongEventId) {
		this.julongEventId = julongEventId;
	}
	public void setStanding(Integer standing) {
		this.standing = standing;
	}
	/**
	 * Value equality over every field, including the generated id, so an unsaved copy with a null
	 * id never equals the stored row with its assigned id.
	 */
	@Override
	public boolean equals(Object o) {
		// Same reference is equal at once, which skips all the field checks.
		if (o == this) return true;
		// Rejects null and objects of unrelated types before the cast below, so the cast never
		// fails.
		if (!(o instanceof AlarmRecords)) return false;
		AlarmRecords other = (AlarmRecords)o;
		// Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
		// canEqual to refuse plain AlarmRecords makes the test fail in both directions.
		if (!other.canEqual(this)) return false;
		// Checks the fields one by one and returns false at the first mismatch; two nulls count as
		// a match, and a null against a value does not. The byte arrays go through Arrays.equals,
		// so two different arrays holding [1, 2] match, two null arrays match, and a null array
		// against an empty one does not. The last check, julongEventId, gives the result directly,
		// so true comes back only when all earlier checks passed.
		Object this$id = getId();Object other$id = other.getId();if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;Object this$createTime = getCreateTime();Object other$createTime = other.getCreateTime();if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) return false;Object this$cameraId = getCameraId();Object other$cameraId = other.getCameraId();if (this$cameraId == null ? other$cameraId != null : !this$cameraId.equals(other$cameraId)) return false;Object this$photoId = getPhotoId();Object other$photoId = other.getPhotoId();if (this$photoId == null ? other$photoId != null : !this$photoId.equals(other$photoId)) return false;Object this$personnelId = getPersonnelId();Object other$personnelId = other.getPersonnelId();if (this$personnelId == null ? other$personnelId != null : !this$personnelId.equals(other$personnelId)) return false;Object this$score = getScore();Object other$score = other.getScore();if (this$score == null ? other$score != null : !this$score.equals(other$score)) return false;Object this$liveBigScore1 = getLiveBigScore1();Object other$liveBigScore1 = other.getLiveBigScore1();if (this$liveBigScore1 == null ? other$liveBigScore1 != null : !this$liveBigScore1.equals(other$liveBigScore1)) return false;Object this$liveSmallScore1 = getLiveSmallScore1();Object other$liveSmallScore1 = other.getLiveSmallScore1();if (this$liveSmallScore1 == null ? other$liveSmallScore1 != null : !this$liveSmallScore1.equals(other$liveSmallScore1)) return false;Object this$liveBigScore = getLiveBigScore();Object other$liveBigScore = other.getLiveBigScore();if (this$liveBigScore == null ? other$liveBigScore != null : !this$liveBigScore.equals(other$liveBigScore)) return false;Object this$liveSmallScore = getLiveSmallScore();Object other$liveSmallScore = other.getLiveSmallScore();if (this$liveSmallScore == null ? other$liveSmallScore != null : !this$liveSmallScore.equals(other$liveSmallScore)) return false;Object this$livePassed = getLivePassed();Object other$livePassed = other.getLivePassed();if (this$livePassed == null ? other$livePassed != null : !this$livePassed.equals(other$livePassed)) return false;Object this$liveNeeded = getLiveNeeded();Object other$liveNeeded = other.getLiveNeeded();if (this$liveNeeded == null ? other$liveNeeded != null : !this$liveNeeded.equals(other$liveNeeded)) return false;Object this$liveEnlarged = getLiveEnlarged();Object other$liveEnlarged = other.getLiveEnlarged();if (this$liveEnlarged == null ? other$liveEnlarged != null : !this$liveEnlarged.equals(other$liveEnlarged)) return false;Object this$left = getLeft();Object other$left = other.getLeft();if (this$left == null ? other$left != null : !this$left.equals(other$left)) return false;Object this$top = getTop();Object other$top = other.getTop();if (this$top == null ? other$top != null : !this$top.equals(other$top)) return false;Object this$width = getWidth();Object other$width = other.getWidth();if (this$width == null ? other$width != null : !this$width.equals(other$width)) return false;Object this$height = getHeight();Object other$height = other.getHeight();if (this$height == null ? other$height != null : !this$height.equals(other$height)) return false;Object this$rectLeft = getRectLeft();Object other$rectLeft = other.getRectLeft();if (this$rectLeft == null ? other$rectLeft != null : !this$rectLeft.equals(other$rectLeft)) return false;Object this$rectRight = getRectRight();Object other$rectRight = other.getRectRight();if (this$rectRight == null ? other$rectRight != null : !this$rectRight.equals(other$rectRight)) return false;Object this$rectTop = getRectTop();Object other$rectTop = other.getRectTop();if (this$rectTop == null ? other$rectTop != null : !this$rectTop.equals(other$rectTop)) return false;Object this$rectBottom = getRectBottom();Object other$rectBottom = other.getRectBottom();if (this$rectBottom == null ? other$rectBottom != null : !this$rectBottom.equals(other$rectBottom)) return false;Object this$perLeft = getPerLeft();Object other$perLeft = other.getPerLeft();if (this$perLeft == null ? other$perLeft != null : !this$perLeft.equals(other$perLeft)) return false;Object this$perRight = getPerRight();Object other$perRight = other.getPerRight();if (this$perRight == null ? other$perRight != null : !this$perRight.equals(other$perRight)) return false;Object this$perTop = getPerTop();Object other$perTop = other.getPerTop();if (this$perTop == null ? other$perTop != null : !this$perTop.equals(other$perTop)) return false;Object this$perBottom = getPerBottom();Object other$perBottom = other.getPerBottom();if (this$perBottom == null ? other$perBottom != null : !this$perBottom.equals(other$perBottom)) return false;Object this$taskId = getTaskId();Object other$taskId = other.getTaskId();if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;Object this$groupId = getGroupId();Object other$groupId = other.getGroupId();if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;Object this$groupType = getGroupType();Object other$groupType = other.getGroupType();if (this$groupType == null ? other$groupType != null : !this$groupType.equals(other$groupType)) return false;Object this$eventGroupId = getEventGroupId();Object other$eventGroupId = other.getEventGroupId();if (this$eventGroupId == null ? other$eventGroupId != null : !this$eventGroupId.equals(other$eventGroupId)) return false;Object this$dahuaEventId = getDahuaEventId();Object other$dahuaEventId = other.getDahuaEventId();if (this$dahuaEventId == null ? other$dahuaEventId != null : !this$dahuaEventId.equals(other$dahuaEventId)) return false;Object this$standing = getStanding();Object other$standing = other.getStanding();if (this$standing == null ? other$standing != null : !this$standing.equals(other$standing)) return false;Object this$imagePath = getImagePath();Object other$imagePath = other.getImagePath();if (this$imagePath == null ? other$imagePath != null : !this$imagePath.equals(other$imagePath)) return false;Object this$capturePath = getCapturePath();Object other$capturePath = other.getCapturePath();if (this$capturePath == null ? other$capturePath != null : !this$capturePath.equals(other$capturePath)) return false;Object this$personnelPath = getPersonnelPath();Object other$personnelPath = other.getPersonnelPath();if (this$personnelPath == null ? other$personnelPath != null : !this$personnelPath.equals(other$personnelPath)) return false;if (!Arrays.equals(getRecRes(), other.getRecRes())) return false;if (!Arrays.equals(getFeature(), other.getFeature())) return false;Object this$cameraName = getCameraName();Object other$cameraName = other.getCameraName();if (this$cameraName == null ? other$cameraName != null : !this$cameraName.equals(other$cameraName)) return false;Object this$taskName = getTaskName();Object other$taskName = other.getTaskName();if (this$taskName == null ? other$taskName != null : !this$taskName.equals(other$taskName)) return false;Object this$pidCard = getPidCard();Object other$pidCard = other.getPidCard();if (this$pidCard == null ? other$pidCard != null : !this$pidCard.equals(other$pidCard)) return false;Object this$pname = getPname();Object other$pname = other.getPname();if (this$pname == null ? other$pname != null : !this$pname.equals(other$pname)) return false;Object this$groupName = getGroupName();Object other$groupName = other.getGroupName();if (this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;Object this$originGroups = getOriginGroups();Object other$originGroups = other.getOriginGroups();if (this$originGroups == null ? other$originGroups != null : !this$originGroups.equals(other$originGroups)) return false;Object this$julongEventId = getJulongEventId();Object other$julongEventId = other.getJulongEventId();return this$julongEventId == null ? other$julongEventId == null : this$julongEventId.equals(other$julongEventId);
	}
	/**
	 * Lets a subclass refuse equality with this class; it must be overridden together with equals
	 * to keep both directions in agreement.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof AlarmRecords;
	}
	/**
	 * Built from the same fields as equals, so equal instances always produce equal hash codes;
	 * the hash changes whenever any field changes, including the id set on insert, so an instance
	 * should not be changed while it sits in a hash-based set or map.
	 */
	public int hashCode() {
		// Starts at 1 and, for each field, multiplies by 59 and adds the field's hash, or 43 when
		// the field is null; for example, with id = 5L the first step gives 1 * 59 + 5 = 64, and
		// with id null it gives 102. The byte arrays add Arrays.hashCode, which is 0 for a null
		// array, not 43. The int arithmetic wraps on overflow, which is expected and harmless for
		// a hash.
		int PRIME = 59;int result = 1;Object $id = getId();result = result * 59 + ($id == null ? 43 : $id.hashCode());Object $createTime = getCreateTime();result = result * 59 + ($createTime == null ? 43 : $createTime.hashCode());Object $cameraId = getCameraId();result = result * 59 + ($cameraId == null ? 43 : $cameraId.hashCode());Object $photoId = getPhotoId();result = result * 59 + ($photoId == null ? 43 : $photoId.hashCode());Object $personnelId = getPersonnelId();result = result * 59 + ($personnelId == null ? 43 : $personnelId.hashCode());Object $score = getScore();result = result * 59 + ($score == null ? 43 : $score.hashCode());Object $liveBigScore1 = getLiveBigScore1();result = result * 59 + ($liveBigScore1 == null ? 43 : $liveBigScore1.hashCode());Object $liveSmallScore1 = getLiveSmallScore1();result = result * 59 + ($liveSmallScore1 == null ? 43 : $liveSmallScore1.hashCode());Object $liveBigScore = getLiveBigScore();result = result * 59 + ($liveBigScore == null ? 43 : $liveBigScore.hashCode());Object $liveSmallScore = getLiveSmallScore();result = result * 59 + ($liveSmallScore == null ? 43 : $liveSmallScore.hashCode());Object $livePassed = getLivePassed();result = result * 59 + ($livePassed == null ? 43 : $livePassed.hashCode());Object $liveNeeded = getLiveNeeded();result = result * 59 + ($liveNeeded == null ? 43 : $liveNeeded.hashCode());Object $liveEnlarged = getLiveEnlarged();result = result * 59 + ($liveEnlarged == null ? 43 : $liveEnlarged.hashCode());Object $left = getLeft();result = result * 59 + ($left == null ? 43 : $left.hashCode());Object $top = getTop();result = result * 59 + ($top == null ? 43 : $top.hashCode());Object $width = getWidth();result = result * 59 + ($width == null ? 43 : $width.hashCode());Object $height = getHeight();result = result * 59 + ($height == null ? 43 : $height.hashCode());Object $rectLeft = getRectLeft();result = result * 59 + ($rectLeft == null ? 43 : $rectLeft.hashCode());Object $rectRight = getRectRight();result = result * 59 + ($rectRight == null ? 43 : $rectRight.hashCode());Object $rectTop = getRectTop();result = result * 59 + ($rectTop == null ? 43 : $rectTop.hashCode());Object $rectBottom = getRectBottom();result = result * 59 + ($rectBottom == null ? 43 : $rectBottom.hashCode());Object $perLeft = getPerLeft();result = result * 59 + ($perLeft == null ? 43 : $perLeft.hashCode());Object $perRight = getPerRight();result = result * 59 + ($perRight == null ? 43 : $perRight.hashCode());Object $perTop = getPerTop();result = result * 59 + ($perTop == null ? 43 : $perTop.hashCode());Object $perBottom = getPerBottom();result = result * 59 + ($perBottom == null ? 43 : $perBottom.hashCode());Object $taskId = getTaskId();result = result * 59 + ($taskId == null ? 43 : $taskId.hashCode());Object $groupId = getGroupId();result = result * 59 + ($groupId == null ? 43 : $groupId.hashCode());Object $groupType = getGroupType();result = result * 59 + ($groupType == null ? 43 : $groupType.hashCode());Object $eventGroupId = getEventGroupId();result = result * 59 + ($eventGroupId == null ? 43 : $eventGroupId.hashCode());Object $dahuaEventId = getDahuaEventId();result = result * 59 + ($dahuaEventId == null ? 43 : $dahuaEventId.hashCode());Object $standing = getStanding();result = result * 59 + ($standing == null ? 43 : $standing.hashCode());Object $imagePath = getImagePath();result = result * 59 + ($imagePath == null ? 43 : $imagePath.hashCode());Object $capturePath = getCapturePath();result = result * 59 + ($capturePath == null ? 43 : $capturePath.hashCode());Object $personnelPath = getPersonnelPath();result = result * 59 + ($personnelPath == null ? 43 : $personnelPath.hashCode());result = result * 59 + Arrays.hashCode(getRecRes());result = result * 59 + Arrays.hashCode(getFeature());Object $cameraName = getCameraName();result = result * 59 + ($cameraName == null ? 43 : $cameraName.hashCode());Object $taskName = getTaskName();result = result * 59 + ($taskName == null ? 43 : $taskName.hashCode());Object $pidCard = getPidCard();result = result * 59 + ($pidCard == null ? 43 : $pidCard.hashCode());Object $pname = getPname();result = result * 59 + ($pname == null ? 43 : $pname.hashCode());Object $groupName = getGroupName();result = result * 59 + ($groupName == null ? 43 : $groupName.hashCode());Object $originGroups = getOriginGroups();result = result * 59 + ($originGroups == null ? 43 : $originGroups.hashCode());Object $julongEventId = getJulongEventId();return result * 59 + ($julongEventId == null ? 43 : $julongEventId.hashCode());
	}
	/**
	 * Lists every field in declaration order, with each value printed as its own string form and
	 * null printed as null.
	 */
	public String toString() {
		// The byte arrays are printed element by element through Arrays.toString, for example [1,
		// 2], so a large recRes or feature makes this string very long.
		return "AlarmRecords(id=" + getId() + ", createTime=" + getCreateTime() + ", cameraId=" + getCameraId() + ", photoId=" + getPhotoId() + ", personnelId=" + getPersonnelId() + ", imagePath=" + getImagePath() + ", capturePath=" + getCapturePath() + ", personnelPath=" + getPersonnelPath() + ", score=" + getScore() + ", liveBigScore1=" + getLiveBigScore1() + ", liveSmallScore1=" + getLiveSmallScore1() + ", liveBigScore=" + getLiveBigScore() + ", liveSmallScore=" + getLiveSmallScore() + ", livePassed=" + getLivePassed() + ", liveNeeded=" + getLiveNeeded() + ", liveEnlarged=" + getLiveEnlarged() + ", recRes=" + Arrays.toString(getRecRes()) + ", left=" + getLeft() + ", top=" + getTop() + ", width=" + getWidth() + ", height=" + getHeight() + ", rectLeft=" + getRectLeft() + ", rectRight=" + getRectRight() + ", rectTop=" + getRectTop() + ", rectBottom=" + getRectBottom() + ", perLeft=" + getPerLeft() + ", perRight=" + getPerRight() + ", perTop=" + getPerTop() + ", perBottom=" + getPerBottom() + ", feature=" + Arrays.toString(getFeature()) + ", taskId=" + getTaskId() + ", cameraName=" + getCameraName() + ", taskName=" + getTaskName() + ", groupId=" + getGroupId() + ", pidCard=" + getPidCard() + ", pname=" + getPname() + ", groupName=" + getGroupName() + ", groupType=" + getGroupType() + ", eventGroupId=" + getEventGroupId() + ", originGroups=" + getOriginGroups() + ", dahuaEventId=" + getDahuaEventId() + ", julongEventId=" + getJulongEventId() + ", standing=" + getStanding() + ")";
	}

}
