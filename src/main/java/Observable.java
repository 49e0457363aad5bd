/**
 * Interface permettant de créer des éléments pouvant notifier un observateur
 */
public interface Observable {
	
	/**
	 * Permet de notifier l'observateur
	 */
	public void updateObserver();
}
