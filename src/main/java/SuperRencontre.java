import java.util.ArrayList;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.Player;

/**
 * Classe abstraite représentant une rencontre<br>
 * (Jeu, Set, Match, Tournoi...)
 */
public abstract class SuperRencontre implements Observable {
	
	/**
	 * Observeur à qui seront envoyés les messages de mise à jour
	 */
	protected Observer observer;
	
	/**
	 * Nombre de point qu'il faut marquer pour gagner
	 */
	protected int objectif = 2;
	
	/**
	 * 2 joueurs qui vont s'affronter
	 */
	protected ArrayList<Joueur> joueurs = new ArrayList<Joueur>();
	
	/**
	 * Meneur est le joueur qui possède le service
	 */
	protected Joueur meneur;
	
	/**
	 * Score des deux joueurs
	 */
	protected int[] score = new int[2];
	
	/**
	 * Vrais si la rencontre est finie
	 */
	protected boolean isFini = false;
	
	/**
	 * Constructeur de la classe
	 * @param objectif Nombre de point nécessaire pour gagner
	 * @param j1 Joueur
	 * @param j2 Joueur
	 * @param meneur Jouur qui sert
	 * @param obs Observateur à qui envoyer les messages
	 */
	public SuperRencontre(int objectif, Joueur j1, Joueur j2, Joueur meneur, Observer obs) {
		this.objectif = objectif;
		this.meneur = meneur;
		// Index 0 is always j1 and index 1 is j2; score uses the same indexes.
		joueurs.add(0, j1);
		joueurs.add(1, j2);
		observer = obs;
		
	}
	
	/**
	 * Permet à un joueur de marquer un point
	 * @param j Joueur qui a marqué
	 * @return true si la rencontre est finie on le joueur a gagné
	 */
	public boolean marque(Joueur j) {
		// indexOf compares by reference. A player that is not one of the two gives -1, and the
		// array access then throws.
		int index = joueurs.indexOf(j);
		//Ajout du point
		score[index]++;
		// The display is refreshed before the win test, so it shows the winning point first.
		updateObserver();
		//Si le score atteint l'objectif
		if (score[index] >= getObjectif()) {
			// gagne passes the win up to the enclosing level before isFini is set on this one.
			gagne(j);
			isFini = true;
			return true;
		}
		return false;
	}
	
	/**
	 * Teste si la rencontre se joue à la balle de rencontre
	 * @param j Joueur menant la rencontre
	 * @return Vrai si la rencontre se joue à la balle de rencontre
	 */
	public boolean isBalleGagnante(Joueur j) {
		// This means exactly one point short, for example 9 of 10. A score already at or past the
		// objective is not a ball.
		if (getScore(j) + 1 == getObjectif()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Performe les actions à accomplir lorsqu'un joueur joue à balle de rencontre
	 * @param j Joueur joeur à balle de rencontre
	 */
	public abstract void balleGagnante(Joueur j);
	
	/**
	 * Performe les actions à accomplir lorsqu'un joueur a gagné la rencontre
	 * @param j Vainqueur de la rencontre
	 */
	public abstract void gagne(Joueur j);
	
	/**
	 * Joue un son mp3 des ressources dans un thread séparé
	 * @param path chemin de la ressource
	 */
	protected void playSound(String path) {
		try {
            // The Player and its stream are made on the calling thread, and only playback runs on
            // a new thread. The JavaFX thread never waits for a sound, and several sounds can
            // overlap.
            final Player player = new Player(SuperRencontre.class.getClassLoader().getResourceAsStream(path));
            new Thread(new Runnable() {
                public void run() {
                    try {
                        player.play();
                    } catch (JavaLayerException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (JavaLayerException e1) {
            e1.printStackTrace();
        }
	}
	
	/**
	 * Accesseur du score d'un joueur
	 * @param j Joueur
	 * @return le nombre de point du joueur
	 */
	public int getScore(Joueur j) {
		return score[joueurs.indexOf(j)];
	}
	
	/**
	 * Mutateur du score du joueur
	 * @param j Joueur
	 * @param score Nouve score
	 */
	public void setScore(Joueur j, int score) {
		this.score[joueurs.indexOf(j)] = score;
	}
	
	/**
	 * Accesseur du score à atteindre
	 * @return score à atteindre
	 */
	public int getObjectif() {
		return objectif;
	}
	
	/**
	 * Mutateur du nombre de point à atteindre
	 * @param objectif Nombre de point à atteindre
	 */
	public void setObjectif(int objectif) {
		this.objectif = objectif;
	}
	
	/**
	 * Mutateur du joueur menant
	 * @param j le joueur menant
	 */
	public void setMeneur(Joueur j) {
		meneur = j;
	}
	
	/**
	 * Accesseur du joueur menant
	 * @return Le joueur menant
	 */
	public Joueur getMeneur() {
		return meneur;
	}
	
	/**
	 * Retourne le joueur situé à un index donné
	 * @param num index du joueur
	 * @return le joueur situé à cet index
	 */
	public Joueur getJoueur(int num) {
		return joueurs.get(num);
	}
	
	/**
	 * Retourne l'autre joueur
	 * @param j Joueur connu
	 * @return autre joueur
	 */
	public Joueur getAutreJoueur(Joueur j) {
		// Any player that is not player 0 yields player 0.
		if (getJoueur(0).equals(j)) {
			return getJoueur(1);
		} else {
			return getJoueur(0);
		}
	}
	
	/**
	 * Mutateur de l'observateur
	 * @param obs Observateur
	 */
	public void setObserver(Observer obs) {
		observer = obs;
	}
	
	/**
	 * Accesseur de l'observateur
	 * @return L'observateur
	 */
	public Observer getObserver() {
		return observer;
	}
	
	/**
	 * Teste si la rencontre est finie
	 * @return Vrai si la rencontre est finie
	 */
	public boolean isFini() {
		return isFini;
	}
}
