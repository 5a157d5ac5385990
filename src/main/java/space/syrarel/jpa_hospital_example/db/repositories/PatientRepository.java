/*
 * Gives create, read, update and delete access to Patient entities through the inherited
 * EntityManager. Writes go to the transactional helper classes, whose boolean result is returned,
 * and reads go to the manager directly.
 */
package space.syrarel.jpa_hospital_example.db.repositories;

import jakarta.persistence.EntityGraph;
import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;

import java.util.List;
import java.util.UUID;

import space.syrarel.jpa_hospital_example.db.repositories.blocks.TransactionalInsert;
import space.syrarel.jpa_hospital_example.db.repositories.blocks.TransactionalRemove;
import space.syrarel.jpa_hospital_example.db.repositories.blocks.TransactionalUpdate;
import space.syrarel.jpa_hospital_example.models.Patient;

public class PatientRepository extends AbstractRepository<Patient> {
    public PatientRepository(EntityManager manager) {
        super(manager);
    }

    @Override
    public boolean create(Patient object) {
        TransactionalInsert<Patient> insert = new TransactionalInsert<>();
        return insert.run(manager, object);
    }

    @Override
    public Patient read(UUID id) {
        return manager.find(Patient.class, id);
    }

    @Override
    public List<Patient> readAll() {
        // This fetch graph names only the indicators attribute and is set as a hint, so the one
        // query asks for every patient's indicators along with the patients.
        EntityGraph<Patient> entityGraph = manager.createEntityGraph(Patient.class);
        entityGraph.addAttributeNodes("indicators");

        TypedQuery<Patient> query = manager.createQuery("SELECT p FROM Patient p", Patient.class);
        query.setHint("javax.persistence.fetchgraph", entityGraph);
        return query.getResultList();
    }

    @Override
    public boolean update(Patient object) {
        TransactionalUpdate<Patient> update = new TransactionalUpdate<>();
        return update.run(manager, object);
    }

    @Override
    public boolean delete(UUID id) {
        // If no patient has this id, find returns null and remove.run receives that null.
        Patient object = read(id);
        TransactionalRemove<Patient> remove = new TransactionalRemove<>();
        return remove.run(manager, object);
    }
}
