public class Match extends SuperRencontre {
	
	/**
	 * Tournoi contenant le match
	 */
	private Tournoi mTournoi;
	
	/**
	 * Set actuellement en cours
	 */
	private Set mCurrentSet;
	
	/**
	 * Constructeur de la classe
	 * @param t Tournoi contenant le match
	 */
	public Match(Tournoi t) {
		// A match is won at 2 sets. The first set is created before updateObserver, which relies
		// on getCurrentSet.
		super(2, t.getJoueur(0), t.getJoueur(1), t.getMeneur(), t.getObserver());
		mTournoi = t;
		mCurrentSet = new Set(this);
		updateObserver();
	}

	@Override
	public boolean marque(Joueur j) {
		if (super.marque(j)) {		
			return true;
		} else {
			// The server changes before the new Set is built, because Set copies its leader from
			// the match.
			setMeneur(getAutreJoueur(getMeneur()));
			mCurrentSet = new Set(this);
			//Mise à jour de l'affichage
			updateObserver();
			return false;

		}
	}
	
	@Override
	public void balleGagnante(Joueur j) {
		if (mTournoi.isBalleGagnante(j)) {
			mTournoi.balleGagnante(j);
		} else {
			getObserver().update("", TournoiMapping.InfoType.CURRENT_JEU_POINT);
			getObserver().update("Balle de match pour " + j.getName(), TournoiMapping.InfoType.CURRENT_JEU_DESC);
			// Only the names "Lucas" and "Hugo" have a sound; other players get the text alone.
			if (j.getName().equals("Lucas")) {
				playSound("media/Lucas_match.mp3");
			}
			
			if (j.getName().equals("Hugo")) {
				playSound("media/Hugo_match.mp3");
			}
		}
	
	}

	@Override
	public void gagne(Joueur j) {
		mTournoi.marque(j);
		
	}
	
	/**
	 * Accesseur du set en train de se jouer
	 * @return le set en train de se jouer
	 */
	public Set getCurrentSet() {
		return mCurrentSet;
	}

	@Override
	public void updateObserver() {
		getObserver().update("    " + getScore(getJoueur(0)), TournoiMapping.InfoType.J1_SET_POINT);
		getObserver().update("    " + getScore(getJoueur(1)), TournoiMapping.InfoType.J2_SET_POINT);
		getCurrentSet().updateObserver();
		
	}

}
