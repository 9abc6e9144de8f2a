/*
 * Builds one new Category per result row; the row number is not used.
 */
package afb.dao.service;

import afb.dao.entities.Category;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Reads the cat_* aliases of DaoSpringJdbc's category query.
 */
class CategoryMapper implements RowMapper<Category> {
	@Override
	public Category mapRow(ResultSet rs, int rowNum) throws SQLException {
		Category category = new Category();
		category.setId(rs.getLong("cat_id"));
		// getLong returns 0 for SQL NULL, so a missing version reads as 0, not null.
		category.setVersion(rs.getLong("cat_version"));
		category.setName(rs.getString("cat_name"));
		return category;
	}
}
