/*
 * Turns a graph type name into a GraphType, falling back to Line for unknown names or null.
 */
package solmetor.dev.decibel.graph;

public enum GraphType {
    Line,
    Bar;

    public static GraphType parse(String graphTypeText) {
        GraphType graphType;
        try {
            graphType = GraphType.valueOf(graphTypeText);
        } catch (Exception e) {
            graphType = Line;
        }

        return graphType;
    }
}
