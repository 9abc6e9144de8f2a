/*
 * Sets up one entity, Item, with the generic CRUD stack for the tests to call. ItemController
 * takes requests on /items and passes them to ItemService, which works through ItemRepository.
 * Incoming JSON binds to ItemDto, and toEntity turns it into an Item. Each entity going out is
 * mapped to ItemResponse by getResponse. The factory bean named in @EnableJpaRepositories builds
 * repositories that also implement QuerydslFastPagingRepository. considerNestedRepositories lets
 * Spring pick up ItemRepository even though it is a nested interface.
 */
package org.springframework.data.jpa.crud.support;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.data.jpa.repository.support.QuerydslFastPagingRepository;
import org.springframework.data.jpa.repository.support.QuerydslFastPagingRepositoryFactoryBean;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The caller's side of the library: an entity with its repository, service and controller.
 */
@SpringBootApplication
@EnableJpaRepositories(considerNestedRepositories = true,
		repositoryFactoryBeanClass = QuerydslFastPagingRepositoryFactoryBean.class)
public class ItemApplication {

	@Entity
	public static class Item {
		/**
		 * Left null until JPA assigns it on save.
		 */
		@Id
		@GeneratedValue
		private Long id;
		private String name;

		public Long getId() { return id; }
		public void setId(Long id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	/**
	 * findAllFastPaging, which the tests call, comes from the QuerydslFastPagingRepository side.
	 */
	public interface ItemRepository extends JpaRepository<Item, Long>, QuerydslFastPagingRepository<Item, Long> {
	}

	public static class ItemDto extends Dto<Item> {
		private String name;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }

		@Override
		protected Item toEntity() {
			Item item = new Item();
			item.setName(name);
			return item;
		}
	}

	/**
	 * Adds no fields of its own; the list route's parameters bind to what PageableRequest
	 * declares.
	 */
	public static class ItemRequest extends PageableRequest {
	}

	public static class ItemResponse extends Response<Item> {
		/**
		 * Jackson writes public fields, which gives the "id" and "name" keys the tests read.
		 */
		public final Long id;
		public final String name;

		ItemResponse(Item item) {
			this.id = item.getId();
			this.name = item.getName();
		}
	}

	@Service
	public static class ItemService extends AbstractCrudService<Item, Long, ItemDto, ItemRequest, ItemRepository> {
		@Autowired
		ItemRepository repository;

		@Override
		protected ItemRepository getRepository() { return repository; }
	}

	@RestController
	@RequestMapping("/items")
	public static class ItemController
			extends AbstractCrudController<Item, Long, ItemDto, ItemRequest, ItemResponse, ItemRepository, ItemService> {
		@Autowired
		ItemService service;

		@Override
		protected ItemService getService() { return service; }

		/**
		 * Each entity the controller returns is turned into this JSON shape here.
		 */
		@Override
		protected ItemResponse getResponse(Item entity) { return new ItemResponse(entity); }
	}
}
