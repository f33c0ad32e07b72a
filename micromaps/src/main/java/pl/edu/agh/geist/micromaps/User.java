package pl.edu.agh.geist.micromaps;

/**
 * A person shown on a floor plan. The panels only hold a list of users, so it has no members yet.
 */
public class User
{
}
