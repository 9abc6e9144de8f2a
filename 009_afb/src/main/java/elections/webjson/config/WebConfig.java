/*
 * Web-layer configuration on top of the business configuration that enables Spring MVC, scans the
 * JSON service package and serves a dispatcher servlet from embedded Tomcat on port 8080 at the
 * root context path.
 */
package elections.webjson.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import elections.metier.config.MetierConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.EmbeddedServletContainerFactory;
import org.springframework.boot.context.embedded.tomcat.TomcatEmbeddedServletContainerFactory;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

@EnableWebMvc
@Import(MetierConfig.class)
@ComponentScan("elections.webjson.service")
public class WebConfig {

    @Autowired
    private ApplicationContext context;

    @Bean
    public DispatcherServlet dispatcherServlet() {
        // The dispatcher reuses the application context itself, and the cast fails at startup if
        // that context is not a web application context.
        return new DispatcherServlet((WebApplicationContext) context);
    }

    @Bean
    public ServletRegistrationBean servletRegistrationBean(DispatcherServlet dispatcherServlet) {
        return new ServletRegistrationBean(dispatcherServlet, "/*");
    }

    @Bean
    public EmbeddedServletContainerFactory embeddedServletContainerFactory() {
        return new TomcatEmbeddedServletContainerFactory("", 8080);
    }

    /**
     * A plain Jackson mapper with default settings.
     */
    @Bean
    public ObjectMapper jsonMapper() {
        return new ObjectMapper();
    }
}
