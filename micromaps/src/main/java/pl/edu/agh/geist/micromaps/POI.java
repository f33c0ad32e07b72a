package pl.edu.agh.geist.micromaps;

import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;

/**
 * A point of interest in an area.
 */
public class POI extends Point
{
    public POI(CoordinateSequence coordinates, GeometryFactory factory)
    {
        super(coordinates, factory);
    }
}
