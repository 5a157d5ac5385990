package space.syrarel.jpa_hospital_example.models;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@Setter
@ToString
public class Indicator {
    @Id
    private UUID id = UUID.randomUUID();
    private String type;
    // "values" is a reserved word in SQL, so its column name is quoted.
    @Column(name = "`values`")
    private String values;
    private LocalDateTime timestamp;

    @ManyToOne
    @ToString.Exclude
    private Patient patient;
}
