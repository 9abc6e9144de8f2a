/*
 * Turns one row of the ordered-product join into an OrderedProduct holding a new Product filled
 * from the pr_ columns. The product id is set both on that Product and as the line's productId.
 * Description and last update are not read, because the join does not select them.
 */
package afb.dao.service;

import afb.dao.entities.OrderedProduct;
import afb.dao.entities.Product;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

class OrderedProductMapper implements RowMapper<OrderedProduct> {

	@Override
	public OrderedProduct mapRow(ResultSet rs, int rowNum) throws SQLException {
		OrderedProduct op = new OrderedProduct();
		op.setId(rs.getLong("op_id"));
		op.setVersion(rs.getLong("op_version"));
		op.setCustomerOrderId(rs.getLong("op_customerOrderId"));
		op.setQuantity(rs.getInt("op_quantity"));
		Product p = new Product();
		op.setProduct(p);
		// getLong returns 0 for a SQL NULL, so a missing id arrives as 0 and not as null.
		Long productId = rs.getLong("pr_id");
		p.setId(productId);
		op.setProductId(productId);
		p.setVersion(rs.getLong("pr_version"));
		p.setName(rs.getString("pr_name"));
		p.setPrice(rs.getBigDecimal("pr_price"));
		p.setCategoryId(rs.getLong("pr_categoryId"));
		return op;
	}
}
