package hr.taltalix.common.model.data;

/**
 * Entity identified by a Long id.
 */
public interface Idable {

    public Long getId();

    public void setId(Long id);
}
