package pl.edu.agh.geist.micromaps;

import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

/**
 * A part of an area that cannot be walked on, such as a wall or a pillar.
 */
public class Obstacle extends Polygon
{
    private final String label;

    public Obstacle(LinearRing shell, LinearRing[] holes, GeometryFactory factory, String label)
    {
        super(shell, holes, factory);
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }
}
