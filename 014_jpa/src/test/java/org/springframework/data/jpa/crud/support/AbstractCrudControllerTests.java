/*
 * Boots ItemApplication with MockMvc and drives the /items routes that AbstractCrudController
 * provides, checking the JSON replies and the repository's contents. @BeforeEach empties the
 * table, so counts and page totals start from zero in each test. The paging test calls the
 * Querydsl fast-paging repository method directly, then checks the pageNum and pageSize parameters
 * over HTTP.
 */
package org.springframework.data.jpa.crud.support;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.crud.support.ItemApplication.Item;
import org.springframework.data.jpa.crud.support.ItemApplication.ItemRepository;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class AbstractCrudControllerTests {

	@Autowired
	MockMvc mvc;

	@Autowired
	ItemRepository repository;

	@BeforeEach
	void empty() {
		repository.deleteAll();
	}

	@Test
	void theFiveRoutesCreateReadUpdateListAndDelete() throws Exception {
		String created = mvc.perform(post("/items").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"pen\"}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value("pen"))
				.andReturn().getResponse().getContentAsString();
		// The id is generated on save, so it is read back from the create reply. JsonPath may give
		// Integer or Long, hence the cast to Number.
		long id = ((Number) JsonPath.read(created, "$.id")).longValue();

		mvc.perform(put("/items/" + id).contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"ink\"}"))
				.andExpect(jsonPath("$.name").value("ink"));
		mvc.perform(get("/items/" + id)).andExpect(jsonPath("$.name").value("ink"));
		// The list reply uses totalElement, totalPage and currentPage, and its first page is
		// numbered 1.
		mvc.perform(get("/items")).andExpect(jsonPath("$.content[0].id").value(id))
				.andExpect(jsonPath("$.totalElement").value(1)).andExpect(jsonPath("$.currentPage").value(1));
		mvc.perform(delete("/items/" + id)).andExpect(status().isOk());

		// Checks that the DELETE reached the database, not just that it answered 200.
		assertThat(repository.count()).isZero();
	}

	@Test
	void anUnknownIdIsNotFound() throws Exception {
		// The table is empty here, so id 404 matches no row and must give HTTP 404.
		mvc.perform(get("/items/404")).andExpect(status().isNotFound());
	}

	@Test
	void pagesThroughTheIdsAndRefusesAPageSizeOverTheBound() throws Exception {
		for (int i = 0; i < 60; i++) {
			Item item = new Item();
			item.setName("item" + i);
			repository.save(item);
		}

		// PageRequest pages count from 0, so page 2 of 25 sorted by id holds positions 50 to 59,
		// which are item50 to item59: 10 entries out of 60.
		Page<Item> page = repository.findAllFastPaging(QItemApplication_Item.item.name.startsWith("item"),
				PageRequest.of(2, 25, Sort.by("id")));
		assertThat(page.getContent()).hasSize(10);
		assertThat(page.getTotalElements()).isEqualTo(60);
		assertThat(page.getContent().get(0).getName()).isEqualTo("item50");

		// Here pageNum counts from 1 and totalPage is 60 / 25 rounded up, which is 3. A first name
		// of item9 fits a listing by id from newest: page 3 holds item9 down to item0.
		mvc.perform(get("/items").param("pageNum", "3").param("pageSize", "25"))
				.andExpect(jsonPath("$.content.length()").value(10)).andExpect(jsonPath("$.totalPage").value(3))
				.andExpect(jsonPath("$.content[0].name").value("item9"));
		// A page size of 251 must be answered with 400 Bad Request.
		mvc.perform(get("/items").param("pageSize", "251")).andExpect(status().isBadRequest());
	}
}
