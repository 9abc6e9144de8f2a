package org.springframework.data.mybatis.repository.config;

import java.lang.annotation.Annotation;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.data.mybatis.id.support.TableGeneratorConfig;
import org.springframework.data.repository.config.AnnotationRepositoryConfigurationSource;

/**
 * {@link org.springframework.data.repository.config.RepositoryConfigurationSource} reading configuration information
 * from the given repository configuration annotation.
 */
public class MybatisAnnotationRepositoryConfigurationSource extends AnnotationRepositoryConfigurationSource {

    /**
     * Creates a new {@link MybatisAnnotationRepositoryConfigurationSource} from the given {@link AnnotationMetadata} and
     * annotation.
     *
     * @param metadata        must not be {@literal null}.
     * @param annotation      must not be {@literal null}.
     * @param resourceLoader  must not be {@literal null}.
     * @param environment     must not be {@literal null}.
     * @param registry        must not be {@literal null}.
     */
    public MybatisAnnotationRepositoryConfigurationSource(AnnotationMetadata metadata,
                                                          Class<? extends Annotation> annotation,
                                                          ResourceLoader resourceLoader,
                                                          Environment environment,
                                                          BeanDefinitionRegistry registry) {
        super(metadata, annotation, resourceLoader, environment, registry);
    }

    /**
     * Values are returned as declared on the enabling annotation.
     */
    public String[] getMapperLocations() {
        AnnotationAttributes attributes = getAttributes();
        return attributes.getStringArray("mapperLocations");
    }

    /**
     * Builds a fresh TableGeneratorConfig on every call, so changes one caller makes to the result
     * are not seen by other callers.
     */
    public TableGeneratorConfig getDefaultTableGeneratorConfig() {
        AnnotationAttributes attributes = getAttributes();
        // The cast relies on the nested annotation being exposed as an AnnotationAttributes map
        // rather than an annotation instance; if the attribute is missing, get returns null and
        // the first read below throws NullPointerException.
        AnnotationAttributes defaultTableGenerator = (AnnotationAttributes) attributes.get("defaultTableGenerator");
        TableGeneratorConfig config = new TableGeneratorConfig();
        // Each cast must match the type declared on the nested annotation attribute; a mismatch
        // fails at runtime with ClassCastException.
        config.setAllocationSize((Integer) defaultTableGenerator.get("allocationSize"));
        config.setCatalog((String) defaultTableGenerator.get("catalog"));
        config.setInitialValue((Integer) defaultTableGenerator.get("initialValue"));
        config.setPkColumnName((String) defaultTableGenerator.get("pkColumnName"));
        config.setPkColumnValue((String) defaultTableGenerator.get("pkColumnValue"));
        config.setSchema((String) defaultTableGenerator.get("schema"));
        config.setTable((String) defaultTableGenerator.get("table"));
        config.setValueColumnName((String) defaultTableGenerator.get("valueColumnName"));
        return config;
    }

}
