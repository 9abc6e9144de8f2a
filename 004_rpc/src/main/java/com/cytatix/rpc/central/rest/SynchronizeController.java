/*
 * Runs one synchronization session at a time between this server and a client host, tracked by the
 * sync id held in the shared Synchronize object. A client opens a session with /start, which
 * checks the license, picks the start of the export period (clientSyncDate), saves SyncTable and
 * SyncHistory rows and builds the three per-session file names. The client then uploads its files
 * through loadSZRM, loadModuleRef and loadConnectionData, keeps the session alive with heartBeat,
 * fetches files through /files, and ends with /complete or /abort. Every call after /start must
 * carry the current sync id, and most failures clear that id, which ends the session.
 */
package com.cytatix.rpc.central.rest;

import com.cytatix.rpc.central.config.AppConfig;
import com.cytatix.rpc.central.db.License;
import com.cytatix.rpc.central.db.LicenseRepository;
import com.cytatix.rpc.central.db.SyncHistory;
import com.cytatix.rpc.central.db.SyncHistoryRepository;
import com.cytatix.rpc.central.db.SyncTable;
import com.cytatix.rpc.central.db.SyncTableRepository;
import com.cytatix.rpc.central.sync.SZRMResponse;
import com.cytatix.rpc.central.sync.SyncStatus;
import com.cytatix.rpc.central.sync.Synchronize;

import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.sql.SQLException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileUrlResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value="/api/synchronize")
public class SynchronizeController {

	private static final Logger logger = LoggerFactory.getLogger(SynchronizeController.class);
	
	/**
	 * Name of the last uploaded module reference file; loadModuleReference sets it and
	 * loadConnectionData reads it, so that upload must come first within a session.
	 */
	private String moduleRefName;

	private final SyncTableRepository syncTableRepository;
	private Synchronize synchronize;
	private final LicenseRepository licenseRepository;
	
	/**
	 * The three file names are static and rebuilt on each /start, so they describe only the
	 * current session.
	 */
	private static String szrmFilename;
	private static String modulerefFilename;
	private static String connectionFilename;
    /**
     * Start of the period that loadConnectionData exports. It begins one millisecond after the
     * epoch and each /start overwrites it.
     */
    private static ZonedDateTime clientSyncDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(1), ZoneId.of("GMT"));
    private final SyncHistoryRepository syncHistoryRepository;
	
	@Autowired
	public SynchronizeController(SyncTableRepository syncTableRepository, Synchronize synchronize, LicenseRepository licenseRepository, SyncHistoryRepository syncHistoryRepository) {
		this.syncTableRepository = syncTableRepository;
		this.synchronize = synchronize;
		this.licenseRepository = licenseRepository;
		this.syncHistoryRepository = syncHistoryRepository;
	}
	
	public static String getSzrmFilename() {
		return szrmFilename;
	}
	
	public static String getModulerefFilename() {
		return modulerefFilename;
	}
	
	public static String getConnectionFilename() {
		return connectionFilename;
	}
	
	
	/**
	 * Central Managment Server will need to provide a @POST REST call to initiate a
	 * complete synchronization process. It will reply with a synchronization id
	 * @param clientId host identifier
	 * @param strDate synchronization date in epoch milliseconds
	 * @return the new synchronization id
	 */
	@PostMapping(value = "/start")
	public synchronized ResponseEntity<?>  startSynchronize(@RequestParam("clientId") String clientId, @RequestParam("syncDate") String strDate) {
	    // syncDate is epoch milliseconds; a non-numeric value throws NumberFormatException before
	    // any state changes.
	    Instant dateInstant = Instant.ofEpochMilli(Long.parseLong(strDate));
        ZonedDateTime syncDate = ZonedDateTime.ofInstant(dateInstant, ZoneId.of("GMT"));

        // A non-null sync id means a session is running; another start gets status 226 and nothing
        // changes. The method is synchronized, so two starts cannot both pass this check.
        if (synchronize.getSyncId() != null) {
			logger.info("Busy in synchronization with host with id : {}", clientId);
			return ResponseEntity.status(HttpStatus.IM_USED).body("In synchronization");
		}
		// check if License has correct type of License, if not stop synchronization
		License license = licenseRepository.findByHostId(clientId.toLowerCase());
		// The license is looked up by the lower-cased client id; a missing license, or one without
		// the sync flag, gets 401.
		if (license == null || !license.isCanSync()) {
			logger.info("License type ist not allowed for host with id : {}", clientId);
			return ResponseEntity.status(HttpStatus.UNAUTHORIZED).build();
		}
		
		// The client id must be UUID text from here on, otherwise UUID.fromString throws.
		SyncTable syncTable = syncTableRepository.findByClientId(UUID.fromString(clientId));
		// Picks the earlier of the requested date and the last recorded sync as the export start.
		// For example, with syncDate 1000 ms and lastSync 5000 ms the third branch wins and
		// clientSyncDate is 1000 ms; with syncDate 9000 ms the last branch sets it to 5000 ms. A
		// new client, or one with no last sync, uses syncDate as given.
		if (syncTable == null) {
			syncTable = new SyncTable();
			syncTable.setClientId(clientId);
            clientSyncDate = syncDate;
		}
		else if(syncTable.getLastSync() == null) {
            clientSyncDate = syncDate;
		}
		else if(syncDate.isBefore(syncTable.getLastSync())) {
            clientSyncDate = syncDate;
		}
		else {
            clientSyncDate = syncTable.getLastSync();
		}
        logger.info("Sync Date        : {}", syncDate);
        logger.info("Sync Table Date  : {}", syncTable.getLastSync());
        logger.info("Client Sync Date : {}", clientSyncDate);
		
		// A fresh random id opens the session; from now on isValidSyncId accepts only this value.
		synchronize.setSyncId(UUID.randomUUID());
		logger.info("Starting synchronization with syncId: {}", synchronize.getSyncId());
        syncTable.setSyncStarted(ZonedDateTime.now(ZoneId.of("GMT")));
		syncTable.setSyncId(synchronize.getSyncId());
		syncTableRepository.save(syncTable);
		
		SyncHistory syncHistory = new SyncHistory();
		syncHistory.setSyncId(synchronize.getSyncId());
		// The history row stores a name-based UUID computed from the bytes of the client id text,
		// not the UUID parsed from it, so the value differs from the SyncTable client id.
		syncHistory.setCliendId(UUID.nameUUIDFromBytes(clientId.getBytes()));
        syncHistory.setDatePeriodStart(syncDate);
        // The recorded period runs from the requested date to the moment this session began.
        syncHistory.setDatePeriodEnd(syncTable.getSyncStarted());
        syncHistory.setSyncStatus(SyncStatus.processing);
		syncHistory.setSyncStart(syncTable.getSyncStarted());
		syncHistoryRepository.save(syncHistory);
		
		// Each name is the configured base name, a dot, the sync id and .json or .csv, so files
		// from different sessions do not collide; for a base name B and id U the SZRM file is
		// B.U.json.
		szrmFilename = AppConfig.getAppConfig().getSzrmFilename() + "." + synchronize.getSyncId().toString() + ".json";
		modulerefFilename = AppConfig.getAppConfig().getModulerefFilename() + "." + synchronize.getSyncId().toString() + ".json";
        connectionFilename = AppConfig.getAppConfig().getConnectionFilename() + "." + synchronize.getSyncId().toString() + ".csv";
		
		synchronize.setClientId(UUID.fromString(clientId));
		// start sync timer
		synchronize.startSyncTimer();
		
		// server will generate uuid for synhronization, send back with status OK
		return ResponseEntity.ok(synchronize.getSyncId());
	}

	/**
	 * Premature termination from Central Management Server as well as the host can
	 * be requested with synchronization id, by providing a @POST REST call that
	 * will terminate the synchronization.
	 * 
	 * @param syncId synchronization id
	 * @return the cleared synchronization id, or bad request if the id does not match
	 */
	@PostMapping(value = "/abort")
	public ResponseEntity<?>  abortSync(@RequestParam("syncId") UUID syncId) {
		// Only the id of the running session can abort it; any other id, or no session at all,
		// gets 400.
		if (synchronize.getSyncId() != null) {
			if (synchronize.getSyncId().equals(syncId)) {
				SyncHistory syncHistory = syncHistoryRepository.findBySyncId(syncId);
				if (syncHistory != null) {
					syncHistory.setSyncStatus(SyncStatus.aborting);
                    syncHistory.setSyncEnd(ZonedDateTime.now(ZoneId.of("GMT")));
					syncHistoryRepository.save(syncHistory);
				}
				logger.warn("Synchronization with id : {} aborted", syncId);
				synchronize.setSyncId(null);
				// The id was cleared just above, so the response body is null.
				return ResponseEntity.ok(synchronize.getSyncId());
			}
		}
		return new ResponseEntity<>("Invalid syncId", HttpStatus.BAD_REQUEST);
	}
	
	/**
	 * In order to avoid synchronization blocking by any disconnection from client, server is checking periodically if client is still connected. 
	 * @param syncId
	 * @return
	 */
	@PostMapping(value = "/heartBeat")
	public ResponseEntity<?> uppdateHearbeat(@RequestParam("syncId") String syncId) {
		// A malformed id string throws from UUID.fromString instead of returning 400.
		if (!isValidSyncId(UUID.fromString(syncId))) {
			return new ResponseEntity<>("Invalid syncId", HttpStatus.BAD_REQUEST);
		}
		logger.info("Heartbeat sync id : {}", syncId);
		UUID sId = UUID.fromString(syncId);
		if(sId.equals(synchronize.getSyncId())) {
			// Resets the heartbeat that Synchronize keeps for the running session.
			synchronize.resetHeartBeat();
		}
		return  ResponseEntity.ok(synchronize.getSyncId());
	}
	
	
	/**
	 * Central Management Server will need to provide a @post REST call for host to let him know that synchronization has ended.
	 * @param clientId host identifier
	 * @param syncId synchronization id
	 * @return empty body on success
	 */
	@PostMapping(value = "/complete")
	public ResponseEntity<?> synchComplete(@RequestParam("clientId") String clientId, @RequestParam("syncId") UUID syncId) {
		if (!isValidSyncId(syncId))
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("syncId not match");
		// Marks the history row fulfilled with an end time when the row exists, then clears the id
		// so the next /start is accepted.
		SyncHistory syncHistory = syncHistoryRepository.findBySyncId(syncId);
		if(syncHistory != null) {
			syncHistory.setSyncStatus(SyncStatus.fulfilled);
            syncHistory.setSyncEnd(ZonedDateTime.now(ZoneId.of("GMT")));
			syncHistoryRepository.save(syncHistory);
		}
		synchronize.setSyncId(null);
		return ResponseEntity.ok("");
	}

	@Autowired
	private void setSynchronize(Synchronize synchronize) {
		this.synchronize = synchronize;
	}

	/**
	 * Maps an uploaded or requested name to a path inside the configured sync directory. Both
	 * paths are normalized before they are compared. So "a/../b.json" becomes base/b.json and is
	 * accepted, while "../b.json" lands outside base and is refused. A name that resolves to the
	 * directory itself, such as ".", is refused too.
	 */
	private static Path resolveSyncFile(String fileName) throws IOException {
		Path base = Path.of(AppConfig.getAppConfig().getSyncFileDirectory()).toAbsolutePath().normalize();
		Path target = base.resolve(fileName).normalize();
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return target;
	}

	@PostMapping("loadSZRM")
	public ResponseEntity<?> loadSZRM(@RequestParam("file")MultipartFile file, @RequestParam("clientId") UUID clientId, @RequestParam UUID syncId) {

		if (!isValidSyncId(syncId))
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("syncId not match");

		try {
			// An existing file of the same name is replaced: it is truncated before the write.
			Files.write(
					resolveSyncFile(file.getOriginalFilename()),
					file.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
			// The user name comes from the authentication held in the security context of this
			// request.
			logger.info("File {} was uploaded successfully by user {}", file.getOriginalFilename(), SecurityContextHolder.getContext().getAuthentication().getName());
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			// A failed write clears the sync id, so the client has to call /start again.
			synchronize.setSyncId(null);
			logger.info("File upload of SZRM file : {} failed for host id : {}", file.getOriginalFilename(), clientId);
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
		
		try {
			// Synchronize reads the uploaded file by its original name, and its SZRMResponse
			// becomes the body; an IOException there also ends the session.
			SZRMResponse szrmResponse = synchronize.loadSZRM(file.getOriginalFilename());
			return ResponseEntity.ok(szrmResponse);
		} catch (IOException e) {
			synchronize.setSyncId(null);
			logger.info(e.getMessage(), e);
			return new ResponseEntity<>(e.getMessage(), HttpStatus.BAD_REQUEST);
		}
	}

	@PostMapping("loadModuleRef")
	public ResponseEntity<?> loadModuleReference(@RequestParam("file") MultipartFile file, @RequestParam("clientId") UUID clientId, @RequestParam UUID syncId) {
		if (!isValidSyncId(syncId))
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("syncId not match");

		try {
			Files.write(
					resolveSyncFile(file.getOriginalFilename()),
					file.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
			logger.info("File {} was uploaded successfully by user {}", file.getOriginalFilename(), SecurityContextHolder.getContext().getAuthentication().getName());

		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			synchronize.setSyncId(null);
			logger.info("File upload of Module reference file : {} failed for host id : {}", file.getOriginalFilename(),clientId);

			return new ResponseEntity<>("File upload failed", HttpStatus.BAD_REQUEST);
		}
		// Kept for the connection upload, which passes it to syncTheData.
		moduleRefName = file.getOriginalFilename();
		return ResponseEntity.ok("");
	}
	
	/**
	 * Body returned by loadConnectionData, serialized through its getters as szrmFile, mrefFile
	 * and connFile.
	 */
	private static class SyncFiles {
		private final String szrmFile;
		private final String mrefFile;
		private final String connFile;

		public SyncFiles(String szrmFile, String mrefFile, String connFile) {
			this.szrmFile = szrmFile;
			this.mrefFile = mrefFile;
			this.connFile = connFile;
		}
		public String getSzrmFile() {
			return szrmFile;
		}
		public String getMrefFile() {
			return mrefFile;
		}
		public String getConnFile() {
			return connFile;
		}
	}
	

	@PostMapping("loadConnectionData")
	public ResponseEntity<?> loadConnectionData(@RequestParam("file") MultipartFile file, @RequestParam("clientId") String clientId, @RequestParam UUID syncId) {
		if (!isValidSyncId(syncId))
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("syncId not match");

		// Here server will get connection export file and store it in file.
		try {
			Files.write(
					resolveSyncFile(file.getOriginalFilename()),
					file.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
			logger.info("File {} was uploaded successfully by user {}", file.getOriginalFilename(), SecurityContextHolder.getContext().getAuthentication().getName());
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			synchronize.setSyncId(null);
			logger.info("File upload of Connection file : {} failed for host id : {}", file.getOriginalFilename(), clientId);
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
		
		// clientId arrives as text here and must parse as a UUID, otherwise
		// IllegalArgumentException is thrown.
		UUID clientUuid = UUID.fromString(clientId);
		try {
			// These three steps run in order, using the period start chosen by /start and the
			// module reference name from loadModuleRef. Any IOException or SQLException clears the
			// session and returns 400.
			synchronize.genSZRM4Synchronization(clientSyncDate);
            synchronize.genConn4Synchronization(clientSyncDate);
			synchronize.syncTheData(moduleRefName, file.getOriginalFilename(), clientUuid);
		} catch (IOException | SQLException e) {
			logger.error(e.getMessage(), e);
			synchronize.setSyncId(null);
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
		// Returns the file names built at /start so the client can request them through /files.
		SyncFiles syncFiles = new SyncFiles(getSzrmFilename(), getModulerefFilename(), getConnectionFilename());
		return ResponseEntity.ok(syncFiles);
	}
	
	@GetMapping("/files/{fileName}")
	public ResponseEntity<?> downloadFile(@PathVariable String fileName, @RequestParam("clientId") UUID clientId, @RequestParam UUID syncId) {
		if (!isValidSyncId(syncId))
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("syncId not match");

		String path = AppConfig.getAppConfig().getSyncFileDirectory();
		try {
			// Names that resolve outside the sync directory are refused with 404 here, which also
			// ends the session.
			resolveSyncFile(fileName);
		} catch (IOException e) {
			synchronize.setSyncId(null);
			return new ResponseEntity<>(fileName, HttpStatus.NOT_FOUND);
		}
		try {
			// The resource is built from the directory setting and the requested name joined with
			// a slash.
			FileUrlResource resource = new FileUrlResource(path + "/" + fileName);

			// Only an existing, readable regular file is sent, as an attachment under the
			// requested name; otherwise the answer is 404 and the session is cleared.
			if (resource.exists() && resource.isFile() && resource.isReadable()) {
				return ResponseEntity.ok()
						.header(HttpHeaders.CONTENT_DISPOSITION,
								"attachment; filename=\"" + fileName + "\"")
						.body(resource);
			} else {
				synchronize.setSyncId(null);
				return new ResponseEntity<>(fileName, HttpStatus.NOT_FOUND);
			}
		} catch (MalformedURLException e) {
			synchronize.setSyncId(null);
			return new ResponseEntity<>(fileName, HttpStatus.NOT_FOUND);
		}

	}

	/**
	 * True only while a session is running and the given id equals it; a null argument never
	 * matches.
	 */
	private boolean isValidSyncId(UUID syncId) {
		if (synchronize.getSyncId() != null && synchronize.getSyncId().equals(syncId))
			return true;

		// current running syncId doesn't match with passed syncId
		logger.warn("Invalid syncId: {} ignored - current syncId: {}", syncId, synchronize.getSyncId());
		return false;
	}

}
