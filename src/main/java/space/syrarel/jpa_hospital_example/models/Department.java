package space.syrarel.jpa_hospital_example.models;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@Setter
@ToString
public class Department {
    @Id
    private UUID id = UUID.randomUUID();
    private String name;
    private String location;
    private String phone;

    // The patients own the link, so what DepartmentRepository.readAll puts here is never written.
    @OneToMany(mappedBy = "department")
    private List<Patient> patients = new ArrayList<>();
}
