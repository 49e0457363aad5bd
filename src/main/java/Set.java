public class Set extends SuperRencontre {
	
	/**
	 * Match contenant le Set
	 */
	private Match mMatch;

	
	/**
	 * Jeu actuellement en cours
	 */
	private Jeu mCurrentJeu;
	
	
	/**
	 * Constructeur de la classe
	 * @param m Match contenant le Set
	 */
	public Set(Match m) {
		// A set is won at 10 points.
		super(10, m.getJoueur(0), m.getJoueur(1), m.getMeneur(), m.getObserver());
		mMatch = m;
		mCurrentJeu = new Jeu(this);
		mCurrentJeu.setObserver(getObserver());
		
	}

	@Override
	public boolean marque(Joueur j) {
		if (super.marque(j)) {
			return true;
		} else {
			//Réinitialisation du jeu
			mCurrentJeu = new Jeu(this, j, 2, true);

			//Le gagnant du jeu précédent part avec un point
			mCurrentJeu.setScore(j, 1);

			//Mise à jour de l'affichage
			updateObserver();
			// No game sound is played at set ball, because balleGagnante announces instead.
			if(!isBalleGagnante(j)){
        
				playSound("media/Jeu.mp3");
        
        
			}
			return false;
		}
	}
	
	/**
	 * Teste si le set se joue à la double balle de jeu
	 * @param j Joueur menant le point
	 * @return Vrai si on joue à la double balle de jeu
	 */
	public boolean isDoubleBalleGagnante(Joueur j) {
		// True when two points short, for example 8 of 10, where a game won at objective 5 would
		// close the set.
		if (getScore(j) + 2 == getObjectif()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void balleGagnante(Joueur j) {
		if (mMatch.isBalleGagnante(j)) {
			mMatch.balleGagnante(j);
		} else {
			getObserver().update("", TournoiMapping.InfoType.CURRENT_JEU_POINT);
			getObserver().update("Balle de set pour " + j.getName(), TournoiMapping.InfoType.CURRENT_JEU_DESC);
			if (j.getName().equals("Lucas")) {
				playSound("media/Lucas_set.mp3");
			}
			
			if (j.getName().equals("Hugo")) {
				playSound("media/Hugo_set.mp3");
			}
		}
	}

	@Override
	public void gagne(Joueur j) {
		mMatch.marque(j);
		
	}
	
	/**
	 * Accesseur du jeu en train d'être joué
	 * @return le jeu en train d'être joué
	 */
	public Jeu getCurrentJeu() {
		return mCurrentJeu;
	}

	@Override
	public void updateObserver() {
		getObserver().update(getScore(getJoueur(0)) + "", TournoiMapping.InfoType.J1_JEU_POINT);
		getObserver().update(getScore(getJoueur(1)) + "", TournoiMapping.InfoType.J2_JEU_POINT);
		getCurrentJeu().updateObserver();
		
	}

}
