import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Règles du Jeu, du Set, du Match et du Tournoi, et ce qu'elles annoncent à l'écran
 */
public class RencontreTest {

	/**
	 * Ecran de test : garde la dernière valeur de chaque information et toutes les annonces
	 */
	static class Ecran implements Observer {
		Map<TournoiMapping.InfoType, String> affiche = new EnumMap<TournoiMapping.InfoType, String>(TournoiMapping.InfoType.class);
		List<String> annonces = new ArrayList<String>();

		@Override
		public void update(String update, TournoiMapping.InfoType typeInfo) {
			affiche.put(typeInfo, update);
			if (typeInfo == TournoiMapping.InfoType.CURRENT_JEU_DESC) {
				annonces.add(update);
			}
		}
	}

	Ecran ecran = new Ecran();
	Joueur lucas = new Joueur("Lucas");
	Joueur hugo = new Joueur("Hugo");
	Tournoi t;

	@Before
	public void nouveauTournoi() {
		t = new Tournoi(lucas, hugo, lucas, ecran);
		t.updateObserver();
	}

	/** Marque n points comme MainClass le fait */
	void marque(Joueur j, int n) {
		for (int i = 0; i < n; i++) {
			t.getCurrentMatch().getCurrentSet().getCurrentJeu().marque(j);
		}
	}

	String affiche(TournoiMapping.InfoType type) {
		return ecran.affiche.get(type).trim();
	}

	@Test
	public void seulLeTentantMarqueEtLAutreRepartDeZero() {
		marque(lucas, 2);
		assertEquals("2/5", affiche(TournoiMapping.InfoType.CURRENT_JEU_POINT));
		marque(hugo, 1);
		assertEquals("1/5", affiche(TournoiMapping.InfoType.CURRENT_JEU_POINT));
		assertEquals("pour Hugo", affiche(TournoiMapping.InfoType.CURRENT_JEU_DESC));
		// Le serveur qui reprend la main joue à un point de moins
		marque(lucas, 1);
		assertEquals("1/4", affiche(TournoiMapping.InfoType.CURRENT_JEU_POINT));
		assertEquals("pour Lucas", affiche(TournoiMapping.InfoType.CURRENT_JEU_DESC));
		assertEquals("0", affiche(TournoiMapping.InfoType.J1_JEU_POINT));
	}

	@Test
	public void unJeuA5DonneDeuxPointsEtLeSuivantSeJoueA2() {
		marque(lucas, 4);
		assertEquals("Double balle de jeu pour Lucas", affiche(TournoiMapping.InfoType.CURRENT_JEU_DESC));
		marque(lucas, 1);
		assertEquals("2", affiche(TournoiMapping.InfoType.J1_JEU_POINT));
		// Le gagnant part avec un point dans un jeu à 2
		assertEquals(1, t.getCurrentMatch().getCurrentSet().getCurrentJeu().getScore(lucas));
		assertEquals("Balle de jeu pour Lucas", affiche(TournoiMapping.InfoType.CURRENT_JEU_DESC));
		// L'autre joueur qui marque en fait un jeu à 5 qu'il sert
		marque(hugo, 1);
		assertEquals("1/5", affiche(TournoiMapping.InfoType.CURRENT_JEU_POINT));
		assertEquals(TournoiMapping.J2_MENEUR, ecran.affiche.get(TournoiMapping.InfoType.MENEUR));
		marque(hugo, 4);
		assertEquals("2", affiche(TournoiMapping.InfoType.J2_JEU_POINT));
	}

	@Test
	public void setsMatchsEtTournoiJusquAuVainqueur() {
		marque(lucas, 12);
		assertEquals("Balle de set pour Lucas", affiche(TournoiMapping.InfoType.CURRENT_JEU_DESC));
		marque(lucas, 1);
		assertEquals("1", affiche(TournoiMapping.InfoType.J1_SET_POINT));
		assertEquals("0", affiche(TournoiMapping.InfoType.J1_JEU_POINT));
		// Le service change à chaque set
		assertEquals(TournoiMapping.J2_MENEUR, ecran.affiche.get(TournoiMapping.InfoType.MENEUR));
		marque(lucas, 12);
		assertEquals("Balle de match pour Lucas", affiche(TournoiMapping.InfoType.CURRENT_JEU_DESC));
		marque(lucas, 1);
		assertEquals("1", affiche(TournoiMapping.InfoType.J1_MATCH_POINT));
		assertEquals("0", affiche(TournoiMapping.InfoType.J1_SET_POINT));
		// et à chaque match
		assertEquals(TournoiMapping.J2_MENEUR, ecran.affiche.get(TournoiMapping.InfoType.MENEUR));
		marque(lucas, 25);
		assertEquals("Balle de tournoi pour Lucas", affiche(TournoiMapping.InfoType.CURRENT_JEU_DESC));
		assertFalse(t.isFini());
		marque(lucas, 1);
		assertEquals("Lucas est le vainqueur", affiche(TournoiMapping.InfoType.CURRENT_JEU_DESC));
		assertTrue(t.isFini());
	}

	@Test
	public void unJeuA5GagneABalleDeSetNeDonneQuUnSet() {
		// Lucas à 9 dans le set, puis un jeu à 5 repris par Hugo et gagné par Lucas
		marque(lucas, 12);
		marque(hugo, 5);
		marque(lucas, 5);
		assertEquals("1", affiche(TournoiMapping.InfoType.J1_SET_POINT));
		assertEquals("0", affiche(TournoiMapping.InfoType.J1_MATCH_POINT));
	}

	@Test
	public void chaqueSonSeJoueSansErreur() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream erreurs = new ByteArrayOutputStream();
		System.setErr(new PrintStream(erreurs, true));
		try {
			for (String son : new String[] {"Lucas_point", "Hugo_point", "Jeu", "Lucas_set", "Hugo_set",
					"Lucas_match", "Hugo_match", "Lucas_tournoi", "Hugo_tournoi"}) {
				t.playSound("media/" + son + ".mp3");
			}
			// Attend la fin des lectures, chacune dans son thread
			for (int i = 0; i < 200 && joueEncore(); i++) {
				Thread.sleep(50);
			}
		} finally {
			System.setErr(err);
		}
		assertFalse(joueEncore());
		assertEquals("", erreurs.toString());
	}

	static boolean joueEncore() {
		for (StackTraceElement[] pile : Thread.getAllStackTraces().values()) {
			for (StackTraceElement appel : pile) {
				if (appel.getClassName().startsWith("javazoom.")) {
					return true;
				}
			}
		}
		return false;
	}
}
