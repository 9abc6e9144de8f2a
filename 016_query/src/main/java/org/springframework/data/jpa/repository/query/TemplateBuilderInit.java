/*
 * A static init builds two template builder objects and keeps neither, so only their constructors'
 * effects matter.
 */
package org.springframework.data.jpa.repository.query;

import com.loy.e.common.annotation.Author;
import com.loy.e.core.template.freemarker.FreemarkderTemplateBuilder;
import com.loy.e.core.template.impl.DefaultTemplateBuilder;

//初始化模板加工类
@Author(author = "framework", website = "http://localhost", contact = "contact@mail.example")
public class TemplateBuilderInit {
	public static void init() {
		// This one is built first, before the default builder.
		new FreemarkderTemplateBuilder();
		new DefaultTemplateBuilder();
	}
}
