/*
 * Exposes extra fields as a map from String names to values of any type.
 */
package org.springframework.data.mybatis.domains;

import java.util.Map;

public interface Extenable {

    Map<String, Object> getExtendedFields();
}
