/*
 * Checks that getAccessibleFloor removes each obstacle's area from the floor, while the Area's own
 * area is unchanged.
 */
package pl.edu.agh.geist.micromaps;

import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;

import org.junit.Test;

public class AreaTest
{
    private final GeometryFactory factory = new GeometryFactory();

    private LinearRing box(double minX, double minY, double maxX, double maxY)
    {
        // Envelope takes both x bounds before the y bounds, so the arguments are reordered here.
        return (LinearRing) factory.toGeometry(new Envelope(minX, maxX, minY, maxY)).getBoundary();
    }

    @Test
    public void accessibleFloorIsTheAreaLessAllItsObstacles()
    {
        Area area = new Area(box(0, 0, 20, 10), null, factory);
        area.getObstacles().add(new Obstacle(box(2, 2, 5, 5), null, factory, "pillar"));
        area.getObstacles().add(new Obstacle(box(10, 2, 14, 5), null, factory, "desk"));

        // The floor is 20 * 10 = 200, the pillar is 3 * 3 = 9 and the desk is 4 * 3 = 12. They
        // don't overlap, so 179 remains. The Area itself still measures 200, because obstacles sit
        // in a list and are not cut from its shell.
        assertEquals(200 - 9 - 12, area.getAccessibleFloor().getArea(), 1e-9);
        assertEquals(200, area.getArea(), 1e-9);
    }
}
