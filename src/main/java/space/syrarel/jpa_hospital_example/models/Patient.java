/*
 * Maps a patient that owns its many-to-one link to Department and lists its indicators through
 * their owning link. The id defaults to a random UUID, and the department is left out of toString.
 */
package space.syrarel.jpa_hospital_example.models;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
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
public class Patient {
    @Id
    private UUID id = UUID.randomUUID();
    private String name;
    private Integer age;
    private String phone;

    @ManyToOne
    @ToString.Exclude
    private Department department;

    @OneToMany(mappedBy = "patient")
    private List<Indicator> indicators = new ArrayList<>();
}
