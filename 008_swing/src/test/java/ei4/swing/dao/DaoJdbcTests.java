/*
 * Follows one bilan through insert, update and delete from a freshly cleaned and filled database.
 * After each step it reads back the student's bilans for program 1.
 */
package ei4.swing.dao;

import static org.assertj.core.api.Assertions.assertThat;

import bilans.dao.service.IDao;
import bilans.jpa.entities.Bilan;

import ei4.swing.config.AppConfig;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The Dao's insert, update and delete of a bilan, on the bilans database.
 */
class DaoJdbcTests {

	private static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppConfig.class);

	private final IDao dao = context.getBean("ei4-dao", IDao.class);

	@AfterAll
	static void close() {
		context.close();
	}

	@Test
	void insertsUpdatesAndDeletesABilan() {
		// After the fill, student 1 has exactly two bilans, with notes 8 and 6.
		dao.cleanDatabase();
		dao.fillDatabase();
		Bilan bilan = new Bilan();
		bilan.setCoursId(3L);
		bilan.setUtilisateurId(1L);
		bilan.setNote(4);

		// A bilan without an id takes the insert path, and the result carries the generated id.
		Bilan inserted = dao.saveBilan(bilan);
		assertThat(inserted.getId()).isNotNull();
		List<Bilan> bilans = dao.getShortBilansByEtudiantIdByFormationId(1L, 1L);
		assertThat(bilans).extracting(Bilan::getNote).containsExactly(8, 6, 4);

		inserted.setNote(7);
		inserted.setPlus("Progrès");
		Bilan updated = dao.saveBilan(inserted);
		// Saving a bilan that has an id updates it, and its version goes from 0 to 1.
		assertThat(updated.getVersion()).isEqualTo(1L);
		// get(2) is the third bilan, which is the one just updated, given the 8, 6, 4 order
		// checked above.
		Bilan read = dao.getShortBilansByEtudiantIdByFormationId(1L, 1L).get(2);
		assertThat(read.getNote()).isEqualTo(7);
		assertThat(read.getPlus()).isEqualTo("Progrès");
		assertThat(read.getVersion()).isEqualTo(1L);

		dao.deleteBilan(updated.getId());
		assertThat(dao.getShortBilansByEtudiantIdByFormationId(1L, 1L)).hasSize(2);
	}
}
