/*
 * Runtime annotation for entity fields describing a one-to-one or one-to-many link. Because it
 * carries Spring Data's @Transient, the annotated field is not mapped as a table column. Each
 * attribute defaults to an empty string when omitted.
 */
package dev.miretec.framework.relational.mapping;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.data.annotation.Transient;

/**
 * 一对一，一对多
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Transient // 不是 table的字段
public @interface Association {

  // 要映射的字段 field, (重要)不是数据库的 one 2 one ，one2many
  String field() default "";

  // 外键对应的field
  String foreignField() default "";

  /**
   * Optional name of a table linking the two sides; like the other attributes it is empty unless
   * set.
   */
  String relationTable() default "";

}
