package pl.edu.agh.geist.micromaps;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

import java.util.LinkedList;

/**
 * A floor plan: the outline of an indoor area with the obstacles, points of interest, sub-areas
 * and beacons that lie in it. Callers add to the lists that the getters return.
 */
public class Area extends Polygon
{
    private final LinkedList<Obstacle> obstacles = new LinkedList<Obstacle>();
    private final LinkedList<POI> pois = new LinkedList<POI>();
    private final LinkedList<SubArea> subAreas = new LinkedList<SubArea>();
    private final LinkedList<Beacon> beacons = new LinkedList<Beacon>();

    public Area(LinearRing shell, LinearRing[] holes, GeometryFactory factory)
    {
        super(shell, holes, factory);
    }

    public LinkedList<Obstacle> getObstacles()
    {
        return obstacles;
    }

    public LinkedList<POI> getPOIs()
    {
        return pois;
    }

    public LinkedList<SubArea> getSubAreas()
    {
        return subAreas;
    }

    public LinkedList<Beacon> getBeacons()
    {
        return beacons;
    }

    /**
     * @return the area less all its obstacles
     */
    public Geometry getAccessibleFloor()
    {
        Geometry floor = this;
        for (Obstacle obstacle : obstacles)
        {
            floor = floor.difference(obstacle);
        }
        return floor;
    }
}
