/*
 * Gives create, read, update and delete access to Department entities through the EntityManager
 * inherited from AbstractRepository. Writes go to the TransactionalInsert, TransactionalUpdate and
 * TransactionalRemove helpers, which take that manager and the entity and return the boolean
 * passed back to the caller, while reads go straight to the manager. readAll fetches the
 * departments with one query, then runs one more query per department to attach its patients with
 * their indicators.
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
import space.syrarel.jpa_hospital_example.models.Department;
import space.syrarel.jpa_hospital_example.models.Patient;

public class DepartmentRepository extends AbstractRepository<Department> {
    public DepartmentRepository(EntityManager manager) {
        super(manager);
    }

    @Override
    public boolean create(Department object) {
        TransactionalInsert<Department> insert = new TransactionalInsert<>();
        return insert.run(manager, object);
    }

    @Override
    public Department read(UUID id) {
        return manager.find(Department.class, id);
    }

    @Override
    public List<Department> readAll() {
        // This fetch graph names only the patients attribute, so the first query asks the provider
        // to load each department's patients along with it.
        EntityGraph<Department> entityGraph = manager.createEntityGraph(Department.class);
        entityGraph.addAttributeNodes("patients");

        TypedQuery<Department> query = manager.createQuery("SELECT d FROM Department d", Department.class);
        query.setHint("javax.persistence.fetchgraph", entityGraph);

        List<Department> departments = query.getResultList();

        // Load each department's own patients with their indicators
        for (Department department : departments) {
            // A fresh graph and query are built on every pass. The hint makes each query load
            // each of these patients' indicators in the same fetch.
            EntityGraph<Patient> patientEntityGraph = manager.createEntityGraph(Patient.class);
            patientEntityGraph.addAttributeNodes("indicators");
            TypedQuery<Patient> patientQuery = manager.createQuery("SELECT p FROM Patient p WHERE p.department = :department", Patient.class);
            patientQuery.setParameter("department", department);
            patientQuery.setHint("javax.persistence.fetchgraph", patientEntityGraph);
            // This replaces the patients list loaded through the first graph, so with three
            // departments readAll issues four queries in all.
            department.setPatients(patientQuery.getResultList());
        }

        return departments;
    }

    @Override
    public boolean update(Department object) {
        TransactionalUpdate<Department> update = new TransactionalUpdate<>();
        return update.run(manager, object);
    }

    @Override
    public boolean delete(UUID id) {
        // find returns null when no department has this id, and that null is what remove.run
        // receives.
        Department object = read(id);
        TransactionalRemove<Department> remove = new TransactionalRemove<>();
        return remove.run(manager, object);
    }
}
