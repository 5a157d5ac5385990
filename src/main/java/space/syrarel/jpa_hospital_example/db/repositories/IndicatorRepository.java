/*
 * Gives create, read, update and delete access to Indicator entities through the inherited
 * EntityManager, with writes handed to the transactional helper classes and their boolean result
 * returned to the caller.
 */
package space.syrarel.jpa_hospital_example.db.repositories;

import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;

import java.util.List;
import java.util.UUID;

import space.syrarel.jpa_hospital_example.db.repositories.blocks.TransactionalInsert;
import space.syrarel.jpa_hospital_example.db.repositories.blocks.TransactionalRemove;
import space.syrarel.jpa_hospital_example.db.repositories.blocks.TransactionalUpdate;
import space.syrarel.jpa_hospital_example.models.Indicator;

public class IndicatorRepository extends AbstractRepository<Indicator> {
    public IndicatorRepository(EntityManager manager) {
        super(manager);
    }

    @Override
    public boolean create(Indicator object) {
        TransactionalInsert<Indicator> insert = new TransactionalInsert<>();
        return insert.run(manager, object);
    }

    @Override
    public Indicator read(UUID id) {
        return manager.find(Indicator.class, id);
    }

    @Override
    public List<Indicator> readAll() {
        // No entity graph is set here, unlike the patient and department queries, so related data
        // loads as the Indicator mapping declares.
        TypedQuery<Indicator> query = manager.createQuery("SELECT i FROM Indicator i", Indicator.class);
        return query.getResultList();
    }

    @Override
    public boolean update(Indicator object) {
        TransactionalUpdate<Indicator> update = new TransactionalUpdate<>();
        return update.run(manager, object);
    }

    @Override
    public boolean delete(UUID id) {
        // An unknown id makes find return null, which is then passed to remove.run as it is.
        Indicator object = read(id);
        TransactionalRemove<Indicator> remove = new TransactionalRemove<>();
        return remove.run(manager, object);
    }
}
