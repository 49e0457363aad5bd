/**
 * Interface représentant un observateur
 */
public interface Observer {

	/**
	 * Permet de mettre à jour la valeur d'une des informations affichées
	 * @param update Nouvelle données
	 * @param typeInfo Type d'information (défini dans TournoiMapping)
	 */
	public void update(String update, TournoiMapping.InfoType typeInfo);
}
