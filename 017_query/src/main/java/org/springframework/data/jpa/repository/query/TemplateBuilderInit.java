/*
 * Constructs one Freemarker-based and one default template builder when init is called, keeping no
 * reference to either.
 */
package org.springframework.data.jpa.repository.query;

import com.loy.e.common.annotation.Author;
import com.loy.e.core.template.freemarker.FreemarkderTemplateBuilder;
import com.loy.e.core.template.impl.DefaultTemplateBuilder;

@Author(author = "Jane Doe",website = "http://www.author-site.example",contact = "qq群 100000000")
public class TemplateBuilderInit {
    /**
     * Every call runs both constructors again, Freemarker first, then default.
     */
    public static void init() {
        // The builders are created only for what their constructors do.
        new FreemarkderTemplateBuilder();
        new DefaultTemplateBuilder();
    }
}
