package pl.edu.agh.geist.micromaps;

import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

/**
 * A named part of an area, such as a room.
 */
public class SubArea extends Polygon
{
    public SubArea(LinearRing shell, LinearRing[] holes, GeometryFactory factory)
    {
        super(shell, holes, factory);
    }
}
