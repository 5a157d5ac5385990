/*
 * Each connect call builds a new EntityManagerFactory for the named persistence unit and returns a
 * manager from it.
 */
package space.syrarel.jpa_hospital_example.db.factories;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Persistence;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class EntityManagerConnection {
    private String persistenceUnitName;

    public EntityManager connect() {
        return Persistence.createEntityManagerFactory(persistenceUnitName).createEntityManager();
    }
}
