package generated;

/** An object that holds the graph its injected fields come from. */
public interface GeneratedComponent {
    Object generatedComponent();
}
