/*
 * Registers a static registry post-processor that runs before any beans are created and replaces
 * the "querydslPredicateArgumentResolver" definition with one for
 * CustomQuerydslPredicateArgumentResolver, wired to the "querydslBindingsFactory" and
 * "mvcConversionService" beans.
 */
package org.meltero.data.querydsl.configuration;

import org.meltero.data.querydsl.CustomQuerydslPredicateArgumentResolver;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
public class QuerydslCustomWebConfiguration {

	/**
	 * Declared static so the post-processor can be created without first building this
	 * configuration class; it is skipped when a bean of this type already exists.
	 */
	@Bean
	@ConditionalOnMissingBean
	static OverrideQuerydslBeanDefinitionRegistryPostProcessor overrideQuerydslBeanDefinitionRegistryPostProcessor() {
		return new OverrideQuerydslBeanDefinitionRegistryPostProcessor();
	}

	/**
	 * Swaps the registered "querydslPredicateArgumentResolver" bean for a
	 * {@link CustomQuerydslPredicateArgumentResolver} built from the same dependencies.
	 */
	public static class OverrideQuerydslBeanDefinitionRegistryPostProcessor implements BeanDefinitionRegistryPostProcessor {

		@Override
		public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
			// The registry throws if no definition with this name exists, so the default resolver
			// must already be registered.
			registry.removeBeanDefinition("querydslPredicateArgumentResolver");

			final BeanDefinitionBuilder builder = BeanDefinitionBuilder
					.genericBeanDefinition(CustomQuerydslPredicateArgumentResolver.class);
			// References are passed by bean name in this order, so the resolver's constructor must
			// take the bindings factory first and the conversion service second.
			builder.addConstructorArgReference("querydslBindingsFactory");
			builder.addConstructorArgReference("mvcConversionService");
			registry.registerBeanDefinition("querydslPredicateArgumentResolver", builder.getBeanDefinition());
		}

		@Override
		public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {

		}
	}
}
