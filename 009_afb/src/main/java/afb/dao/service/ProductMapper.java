/*
 * Builds a Product from one row of the product queries, reading seven pr_ aliases. Each alias must
 * be present in the SELECT, or the getter throws SQLException.
 */
package afb.dao.service;

import afb.dao.entities.Product;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

class ProductMapper implements RowMapper<Product> {
	@Override
	public Product mapRow(ResultSet rs, int rowNum) throws SQLException {
		Product product = new Product();
		product.setId(rs.getLong("pr_id"));
		product.setVersion(rs.getLong("pr_version"));
		product.setName(rs.getString("pr_name"));
		product.setDescription(rs.getString("pr_description"));
		product.setLastUpdate(rs.getDate("pr_lastUpdate"));
		product.setCategoryId(rs.getLong("pr_categoryId"));
		product.setPrice(rs.getBigDecimal("pr_price"));
		return product;
	}
}
