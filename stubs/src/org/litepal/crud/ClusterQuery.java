// Stand-in for LitePal's ClusterQuery (not served on Maven Central): collects select, where and
// order parts and runs them with find().
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private String[] columns;
    private String[] conditions;
    private String order;

    public ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    /** conditions[0] is the where clause, the rest its ? arguments. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String order) {
        this.order = order;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions, order);
    }
}
