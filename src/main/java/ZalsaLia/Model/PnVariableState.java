package ZalsaLia.Model;

/**
 * 	The value of one BeanShell variable of a process at one point of its history.
 * 	@see PnProcessState
 */
public class PnVariableState {
    private String name;
    private Object value;

    public PnVariableState(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
