/*
 * Spring Data repository offering only the inherited CRUD operations for UserRole entities with
 * Long ids.
 */
package elections.security.repositories;

import elections.security.entities.UserRole;

import org.springframework.data.repository.CrudRepository;

public interface UserRoleRepository extends CrudRepository<UserRole, Long> {
}
