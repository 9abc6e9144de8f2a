/*
 * Installs and upgrades the Derby database behind the application, then seeds an admin account.
 * create starts the Derby network server with a batch script and connects with create=true so the
 * database exists. It registers the database user "rpc" with the installer's password, stops the
 * server, and then calls update. update restarts the server and has EntityManagerFactoryHelper
 * bring the schema up to date. It then finds or creates the admin role, the admin user and the
 * link between them, each in its own transaction, and stops the server again. Fixed five-second
 * pauses after each script stand in for any readiness check.
 */
package com.cytatix.rpc.cbackinstallhelper;

import com.cytatix.rpc.central.authentication.Role;
import com.cytatix.rpc.central.authentication.User;
import com.cytatix.rpc.central.authentication.UserRole;

import jakarta.persistence.EntityManager;
import jakarta.persistence.NoResultException;
import jakarta.persistence.Query;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

public class RpcCBackSchema {
    private static final Logger logger = LoggerFactory.getLogger(RpcCBackSchema.class);

    /**
     * dbPassword becomes the password of database user "rpc" and is passed on to update for its
     * connections. Checked failures come back as RuntimeException, so callers see only unchecked
     * errors. Because create ends by calling update, one call does a full install.
     */
    public static void create(String dbPassword) {
        try {
            logger.info("Staring database server to create schema ....");
            // start derby database service

            // An argument list keeps an install path with spaces in one piece.
            String[] cmd = { "cmd", "/c", EnvVariables.getInstallDir() + "/bin/dbstart.bat" };
            Process process = Runtime.getRuntime().exec(cmd);
            // waitFor only waits for the batch script to exit, not for the server to accept
            // connections, which is why a sleep follows.
            process.waitFor();
            Thread.sleep(5000);
            // connect derby database
            logger.info("Connecting database server ....");
            Class.forName("org.apache.derby.jdbc.ClientDriver");
            // create=true makes the database rpccentral if it does not exist yet; on an existing
            // database it just connects.
            String jdbcUrl = "jdbc:derby://localhost:1527/db/rpccentral;create=true;user=rpc";
            // try-with-resources closes the statement and connection before the stop script runs.
            try (Connection conn = DriverManager.getConnection(jdbcUrl)) {
                logger.info("Connected to database server ....");
                // create the rpc database user with the installer's specified password.
                try (CallableStatement cs = conn.prepareCall("CALL SYSCS_UTIL.SYSCS_CREATE_USER(?,?)")) {
                    cs.setString(1, "rpc");
                    cs.setString(2, dbPassword);
                    // SYSCS_CREATE_USER stores the user name and password inside the database
                    // itself.
                    cs.execute();
                }
            }
            logger.info("Stopping database server ....");

            // stop derby database service
            String[] stop = { "cmd", "/c", EnvVariables.getInstallDir() + "/bin/dbstop.bat" };
            process = Runtime.getRuntime().exec(stop);
            process.waitFor();
            // This pause lets the server finish shutting down before update starts it again.
            Thread.sleep(5000);
            // update database schema
            update(dbPassword);

        } catch (ClassNotFoundException | SQLException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Expects the server to be stopped on entry, since it runs the start script itself. Every seed
     * step looks for an existing row first, so running update again leaves existing role, user and
     * link rows as they are.
     */
    public static void update(String dbPassword) {
        logger.info("Starting database server ....");
        // run the database
        Process process = null;
        try {
            // start derby database service
            String[] cmd = { "cmd", "/c", EnvVariables.getInstallDir() + "/bin/dbstart.bat" };
            process = Runtime.getRuntime().exec(cmd);
            process.waitFor();
            // set this to wait n seconds for the databse service to start.
            Thread.sleep(5000);
            // check if schema is created or update.
            logger.info("Database found, updating RapidIdSchema...");
            // The schema is brought up to date before any entity query, so the Role, User and
            // UserRole tables exist when they are read.
            EntityManagerFactoryHelper.updateDatabase(dbPassword);
            // insert admin role and admin user
            EntityManager entityManager = EntityManagerFactoryHelper.getEntityManager(dbPassword);
            Query query = null;
            Role role = null;
            User user = null;
            // The entity manager, when the helper returns one, is closed on every path, errors included.
            if (entityManager != null) try {
                try {
                    query = entityManager.createQuery("Select r from Role r where r.name = :admin");
                    query.setParameter("admin", "admin");
                    // getSingleResult throws NoResultException when no role is named admin; that
                    // exception is the signal to create one.
                    role = (Role) query.getSingleResult();
                } catch (NoResultException e) {
                    role = new Role();
                    role.setName("admin");
                    entityManager.getTransaction().begin();
                    entityManager.persist(role);
                    entityManager.getTransaction().commit();
                }
                // create admin user with the admin role.
                BCryptPasswordEncoder bCryptPasswordEncoder = new BCryptPasswordEncoder();
                try {
                    // The admin user is matched on the exact email that AdminUser supplies.
                    query = entityManager.createQuery("Select u from com.cytatix.rpc.central.authentication.User u where u.email = :email");
                    query.setParameter("email", AdminUser.getUser().getEmail());
                    user = (User) query.getSingleResult();
                } catch (NoResultException e) {
                    // A new admin gets its flags, creation date, a lower-cased copy of the email
                    // and a random UUID. The plain AdminUser password is replaced by its BCrypt
                    // hash before the row is saved.
                    user = AdminUser.getUser();
                    user.setEnabled(true);
                    user.setDateCreated(new Date());
                    user.setExpired(false);
                    user.setLowerCaseEmail(user.getEmail().toLowerCase());
                    user.setLocked(false);
                    user.setUuid(UUID.randomUUID());
                    // BCrypt adds a random salt, so the hash differs on every run; it is only
                    // computed when the user is first created.
                    user.setPassword(bCryptPasswordEncoder.encode(AdminUser.getUser().getPassword()));
                    entityManager.getTransaction().begin();
                    entityManager.persist(user);
                    entityManager.getTransaction().commit();
                }
                UserRole userRole = null;
                try {
                    // The role and user found or created above are used, so reruns never add a
                    // second link between them.
                    query = entityManager.createQuery("Select ur from UserRole ur where ur.role = :role and ur.user = :user");
                    query.setParameter("role", role);
                    query.setParameter("user", user);
                    userRole = (UserRole) query.getSingleResult();
                } catch (NoResultException e) {
                    userRole = new UserRole();
                    userRole.setRole(role);
                    userRole.setUser(user);
                    entityManager.getTransaction().begin();
                    entityManager.persist(userRole);
                    entityManager.getTransaction().commit();
                }
            } finally {
                entityManager.close();
            }
            logger.info("Stopping database server ....");
            // stop derby database service

            String stop = "cmd /c " + EnvVariables.getInstallDir() + "/bin/dbstop.bat";
            process = Runtime.getRuntime().exec(stop);
            process.waitFor();
            Thread.sleep(5000);

        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

}
