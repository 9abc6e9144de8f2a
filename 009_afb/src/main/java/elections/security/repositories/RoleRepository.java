/*
 * Spring Data CRUD repository for Role entities, adding a query derived from the method name that
 * looks up a role by its name.
 */
package elections.security.repositories;

import elections.security.entities.Role;

import org.springframework.data.repository.CrudRepository;

public interface RoleRepository extends CrudRepository<Role, Long> {

    Role findRoleByName(String name);
}
