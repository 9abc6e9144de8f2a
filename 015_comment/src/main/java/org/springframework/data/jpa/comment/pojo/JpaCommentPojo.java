/*
 * Declares a public class with no fields, constructors or methods.
 */
package org.springframework.data.jpa.comment.pojo;

public class JpaCommentPojo {
}
