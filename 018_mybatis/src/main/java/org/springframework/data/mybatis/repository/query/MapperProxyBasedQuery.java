/*
 * Runs a repository query method by reflectively calling the same plain method on the supplied
 * mapper proxy target. The caller's arguments pass through unchanged, and whatever that call
 * returns is the result.
 */
package org.springframework.data.mybatis.repository.query;

import java.lang.reflect.Method;

import org.springframework.util.ReflectionUtils;

public class MapperProxyBasedQuery extends AbstractMybatisQuery {

    private final Object mapperProxyTarget;

    public MapperProxyBasedQuery(MybatisQueryMethod queryMethod,
        Object mapperProxyTarget) {
        super(queryMethod);
        this.mapperProxyTarget = mapperProxyTarget;
    }

    public Object execute(Object[] parameters) {
        Method method = getQueryMethod().getPlainMethod();
        return ReflectionUtils.invokeMethod(method, mapperProxyTarget, parameters);
    }

    @Override
    public MybatisQueryMethod getQueryMethod() {
        // Narrows the inherited query method to the MyBatis type so that execute can reach
        // getPlainMethod.
        return (MybatisQueryMethod) super.getQueryMethod();
    }

}
