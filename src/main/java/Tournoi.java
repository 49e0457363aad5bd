public class Tournoi extends SuperRencontre {
	
	/**
	 * Match actuellement en cours
	 */
	private Match mCurrentMatch = new Match(this);
	
	/**
	 * Constructeur de la classe
	 * @param j1 Premier joueur
	 * @param j2 Second joueur
	 * @param meneur Joueur qui doit servir
	 * @param obs Observer à qui le tournoi enverra les informations à afficher
	 */
	public Tournoi(Joueur j1, Joueur j2, Joueur meneur, Observer obs) {
		// A tournament is won at 2 matches. The mCurrentMatch initializer runs right after this
		// call, so the new Match can read players, leader and observer here, before the names are
		// sent.
		super(2, j1, j2, meneur, obs);
		getObserver().update(getJoueur(0).getName(), TournoiMapping.InfoType.J1_NAME);
		getObserver().update(getJoueur(1).getName(), TournoiMapping.InfoType.J2_NAME);
	}

	@Override
	public boolean marque(Joueur j) {
		// When a match point does not end the tournament, the server switches before the new Match
		// is built, because Match copies the leader.
		if (super.marque(j)) {
			return true;
		} else {
			//Nouveau meneur
			setMeneur(getAutreJoueur(getMeneur()));
			//Nouveau match
			mCurrentMatch = new Match(this);
			//Mise à jour de l'affichage
			updateObserver();
			return false;

		}
	}
	
	

	@Override
	public void gagne(Joueur j) {
		// This is the top level: the win is only shown and passed no further.
		getObserver().update("", TournoiMapping.InfoType.CURRENT_JEU_POINT);
		getObserver().update(j.getName() + " est le vainqueur", TournoiMapping.InfoType.CURRENT_JEU_DESC);
	}

	@Override
	public void balleGagnante(Joueur j) {

		getObserver().update("", TournoiMapping.InfoType.CURRENT_JEU_POINT);
		getObserver().update("Balle de tournoi pour " + j.getName(), TournoiMapping.InfoType.CURRENT_JEU_DESC);
		
		if (j.getName().equals("Lucas")) {
			playSound("media/Lucas_tournoi.mp3");
		}
		
		if (j.getName().equals("Hugo")) {
			playSound("media/Hugo_tournoi.mp3");
		}

	}

	/**
	 * Accseseur du match actuellement en cours
	 * @return Le match actuellement en cours
	 */
	public Match getCurrentMatch() {
		return mCurrentMatch;
	}

	@Override
	public void updateObserver() {
		// The match display goes first, and the match points are written last.
		getCurrentMatch().updateObserver();
		getObserver().update("        " + getScore(getJoueur(0)), TournoiMapping.InfoType.J1_MATCH_POINT);
		getObserver().update("        " + getScore(getJoueur(1)), TournoiMapping.InfoType.J2_MATCH_POINT);
	}
	
}
