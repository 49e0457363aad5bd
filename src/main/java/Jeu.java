/**
 * A game played inside a set. mTentant is the player on the current run and only he adds to the
 * score; a point by the other player resets both scores and gives him the run.
 */
public class Jeu extends SuperRencontre {
	
	/**
	 * Set contenant le jeu
	 */
	private Set mSet;

	/**
	 * Joueur qui mène présentement dans le jeu
	 */
	private Joueur mTentant;
	
	private boolean mIsVictoireCons = false;
	
	/**
	 * Constructeur de la classe
	 * @param s Set contenant le jeu
	 * @param meneur Meneur du point
	 * @param objectif Nombre de point à atteindre
	 * @param isVictoireCons Vrai si le meneur peut être inversé
	 */
	public Jeu(Set s, Joueur meneur, int objectif, boolean isVictoireCons) {
		super(objectif, s.getJoueur(0), s.getJoueur(1), meneur, s.getObserver());
		mSet = s;
		mTentant = meneur;
		mIsVictoireCons = isVictoireCons;
		updateObserver();
	}
	
	/**
	 * Constructeur de la classe
	 * @param s Set contenant le jeu
	 */
	public Jeu(Set s) {
		// The default game uses the set's leader, is played to 5 and has no inversion.
		this(s, s.getMeneur(), 5, false);
	}

	@Override
	public boolean marque(Joueur j) {
		boolean mReturn = false;
		//Si le joueur marqueur est le joueur qui mène
		if (j.equals(mTentant)) {
			mReturn = super.marque(j);
			// A game played to 5 gives the set two points: the second super.marque pushes the
			// score past the objective and calls gagne, and so mSet.marque, once more, unless the
			// first point already won the set.
			if (getObjectif() == 5 && mReturn == true && !mSet.isFini()) {
				mReturn = super.marque(j);
			} else if (mReturn == false) {
				// The point sound is skipped only when the set is one or two points short and this
				// game is one point short, because balleGagnante announces instead.
				if (!(mSet.isBalleGagnante(j) || mSet.isDoubleBalleGagnante(j)) || !isBalleGagnante(j)) {
					playSound("media/Lucas_point.mp3");
				}
			}
		} else {
			//L'autre joueur marque : réinitialisation des scores
			setScore(j, 0);
			setScore(mTentant, 0);
			
			// The game that follows a won game (objective 2, winner at 1) becomes a normal game to
			// 5, led by the scorer, as soon as the other player takes a point.
			if (mIsVictoireCons) {
				mIsVictoireCons = false;
				setObjectif(5);
				setMeneur(j);
			} else if (j.equals(meneur)) {
				if (getObjectif() > 2) {
					setObjectif(getObjectif() - 1);
				}
			}
			
			// mTentant must change before super.marque, because its updateObserver shows the score
			// of getTentant.
			mTentant = j;
			
			mReturn = super.marque(j);
			if (!mSet.isBalleGagnante(j) || !isBalleGagnante(j)) {
				playSound("media/Hugo_point.mp3");
			}
		}
		
		return mReturn;
	}
	
	@Override
	public void balleGagnante(Joueur j) {
		String msg = "";
		if (mSet.isBalleGagnante(j)) {
			mSet.balleGagnante(j);
		} else if (getObjectif() == 5 && mSet.isDoubleBalleGagnante(j)) {
			mSet.balleGagnante(j);
		} else {
		
			if (getObjectif() == 5) {
				msg = "Double balle de jeu pour ";
			} else {
				msg = "Balle de jeu pour ";
			}
			getObserver().update("", TournoiMapping.InfoType.CURRENT_JEU_POINT);
			getObserver().update(msg + j.getName(), TournoiMapping.InfoType.CURRENT_JEU_DESC);
		}
	
	}

	@Override
	public void gagne(Joueur j) {
		mSet.marque(j);
	}
	
	/**
	 * Mutateur du joueur qui mène le point
	 * @param j Joueur menant
	 */
	public void setTentant(Joueur j) {
		mTentant = j;
	}
	
	/**
	 * Accesseur du joueur menant le jeu
	 * @return le joueur menant le jeu
	 */
	public Joueur getTentant() {
		return mTentant;
	}
	
	@Override
	public void updateObserver() {
		getObserver().update(getScore(getTentant()) + "/" + getObjectif(), TournoiMapping.InfoType.CURRENT_JEU_POINT);
		getObserver().update(" pour " + getTentant().getName(), TournoiMapping.InfoType.CURRENT_JEU_DESC);
		if (getMeneur().equals(getJoueur(0))) {
			getObserver().update(TournoiMapping.J1_MENEUR, TournoiMapping.InfoType.MENEUR);
		} else {
			getObserver().update(TournoiMapping.J2_MENEUR, TournoiMapping.InfoType.MENEUR);
		}
		
		// Every display refresh repeats the announcement while the run is one point short.
		if (isBalleGagnante(mTentant)) {
			balleGagnante(mTentant);
		}
		
	}
	

}
