package pl.edu.agh.geist.micromaps;

import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;

/**
 * A radio beacon placed in an area, known by its UUID, major and minor numbers.
 */
public class Beacon extends Point
{
    private final String uuid;
    private final int major;
    private final int minor;

    public Beacon(CoordinateSequence coordinates, GeometryFactory factory, String uuid, int major, int minor)
    {
        super(coordinates, factory);
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getUUID()
    {
        return uuid;
    }

    public int getMajor()
    {
        return major;
    }

    public int getMinor()
    {
        return minor;
    }
}
