package org.springframework.data.jpa.comment.service;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 *   修改SQL中注释接口
 *     1.修改表的注释
 *     2.修改表字段的注释
 */
public interface AlterCommentService {


    /**
     * 获取数据库schema信息
     */
    String getSchema();


    /**
     * 设置数据库schema信息
     */
    void setSchema(String schema);


    /**
     * 修改表的注释
     */
    void alterTableComment(String tableName, String comment);


    /**
     * 修改表字段的注释
     */
    void alterColumnComment(String tableName, String columnName, String comment);


    /**
     * 设置JdbcTemplate执行sql语句
     */
    void setJdbcTemplate(JdbcTemplate jdbcTemplate);
}
