/*
 * Carries out an extended teleport: it picks the entities to move, works out one destination, and
 * teleports each entity there. run chooses the subjects, then either takes a named destination
 * entity's location or builds a location with position(), which handles absolute, "~" relative and
 * "^" local coordinates. It then sets rotation from two explicit angles or from a "facing" target.
 * When neither is given, a NaN yaw on the shared target tells move() to keep each subject's own
 * yaw and pitch. move() copies the target for each subject, counts successful teleports and sends
 * one reply.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;
import com.dorvitor.essentialsxfixes.route.Tokens;

import java.util.List;
import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/**
 * {@code /tp} extended: multiple entities, coordinates, rotation and facing.
 */
final class Teleport {

    private Teleport() {
    }

    static int run(Call call) {
        call.require("essentials.tp");
        int count = call.tokens().size();
        if (count == 0) {
            throw new Failure("bad-arguments");
        }

        List<Entity> subjects;
        int coordinateStart;
        // A coordinate-like first token means the sender is the only subject and the coordinates
        // start at token 0.
        if (Tokens.coordinate(call.token(0))) {
            if (call.executor() == null) {
                throw new Failure("no-target");
            }
            subjects = List.of(call.executor());
            coordinateStart = 0;
        } else if (count == 1) {
            if (call.executor() == null) {
                throw new Failure("no-target");
            }
            subjects = List.of(call.executor());
            coordinateStart = 0;
        } else {
            // With two or more tokens, the first names the subjects, for example "/tp @a 10 64 -3"
            // moves every entity matched by token 0 to coordinates starting at token 1.
            subjects = call.entities(0);
            coordinateStart = 1;
        }

        // First spatial argument is not a coordinate: teleport to a named entity.
        if (!Tokens.coordinate(call.token(coordinateStart))) {
            Entity destination = call.single(coordinateStart);
            return move(call, subjects, destination.getLocation(), destination.getName());
        }

        Location origin = call.origin();
        Location target = position(call, origin, coordinateStart);
        // Three tokens are taken by x y z; the token after them may start a rotation pair or the
        // keyword "facing".
        int next = coordinateStart + 3;

        if (call.has(next) && call.token(next).equalsIgnoreCase("facing")) {
            facing(call, target, next + 1);
        } else if (call.has(next) && call.has(next + 1)) {
            target.setYaw((float) angle(call.token(next), origin.getYaw()));
            target.setPitch((float) angle(call.token(next + 1), origin.getPitch()));
        } else if (call.has(next)) {
            throw new Failure("bad-arguments");
        } else {
            // Keep facing unchanged: mark with NaN yaw, resolved per-entity in move().
            target.setYaw(Float.NaN);
        }

        // For "10 64 -3" axis() centres x and z, so the reply reads "10.50 64.00 -2.50".
        String shown = format(target.getX()) + " " + format(target.getY()) + " " + format(target.getZ());
        return move(call, subjects, target, shown);
    }

    private static int move(Call call, List<Entity> subjects, Location destination, String shown) {
        int moved = 0;
        for (Entity subject : subjects) {
            // Each subject gets its own copy, so filling in one entity's yaw never leaks into the
            // next iteration.
            Location spot = destination.clone();
            if (Float.isNaN(spot.getYaw())) {
                spot.setYaw(subject.getLocation().getYaw());
                spot.setPitch(subject.getLocation().getPitch());
            }
            if (subject.teleport(spot)) {
                moved++;
            }
        }

        // The reply names the entity when there is exactly one subject; otherwise it shows how
        // many were targeted, which can differ from the returned count of successful teleports.
        String who = subjects.size() == 1 ? subjects.get(0).getName() : String.valueOf(subjects.size());
        call.reply("teleported", Messages.text("who", who), Messages.text("where", shown));
        return moved;
    }

    private static Location position(Call call, Location origin, int start) {
        String sx = call.token(start);
        String sy = call.token(start + 1);
        String sz = call.token(start + 2);

        // Local "^" coordinates cannot be mixed with absolute or "~" values; all three must use
        // "^" or none may.
        boolean local = sx.startsWith("^") || sy.startsWith("^") || sz.startsWith("^");
        if (local) {
            if (!sx.startsWith("^") || !sy.startsWith("^") || !sz.startsWith("^")) {
                throw new Failure("bad-arguments");
            }
            return localPosition(origin, offset(sx), offset(sy), offset(sz));
        }

        // Starting from a clone keeps the origin's world, yaw and pitch; only x, y and z are
        // replaced.
        Location result = origin.clone();
        result.setX(axis(sx, origin.getX(), true));
        result.setY(axis(sy, origin.getY(), false));
        result.setZ(axis(sz, origin.getZ(), true));
        return result;
    }

    /**
     * "~" adds to current ("~" alone adds 0, "~-2" subtracts 2). An integer x or z is moved to the
     * block centre ("10" gives 10.5), while "10.0" stays 10.0. y is never centred.
     */
    private static double axis(String text, double current, boolean centerInteger) {
        if (text.startsWith("~")) {
            return current + (text.length() == 1 ? 0 : number(text.substring(1)));
        }
        double value = number(text);
        if (centerInteger && text.indexOf('.') < 0) {
            value += 0.5;
        }
        return value;
    }

    private static double offset(String text) {
        // "^" alone means 0; "^2" means 2.
        return text.length() == 1 ? 0 : number(text.substring(1));
    }

    /**
     * Any unparsable number becomes the same bad-arguments failure used for other syntax errors.
     */
    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException thrown) {
            throw new Failure("bad-arguments");
        }
    }

    /** Interpret ^left ^up ^forward relative to the facing direction. */
    private static Location localPosition(Location origin, double left, double up, double forward) {
        // Adding 90 degrees turns yaw 0 into a forward vector of +Z. At yaw 0 and pitch 0, forward
        // is (0,0,1), up is (0,1,0) and left is (1,0,0). So "^1 ^0 ^2" from (0,64,0) lands at
        // (1,64,2).
        double yawRad = Math.toRadians(origin.getYaw() + 90.0);
        // Pitch is negated because a positive pitch looks downward.
        double pitchRad = Math.toRadians(-origin.getPitch());

        double cosYaw = Math.cos(yawRad);
        double sinYaw = Math.sin(yawRad);
        double cosPitch = Math.cos(pitchRad);
        double sinPitch = Math.sin(pitchRad);

        // Forward vector (includes pitch so "up/forward" follows where you look).
        double fx = cosYaw * cosPitch;
        double fy = sinPitch;
        double fz = sinYaw * cosPitch;

        // Up vector: forward with its pitch raised by 90 degrees.
        double upPitch = pitchRad + Math.PI / 2;
        double vx = cosYaw * Math.cos(upPitch);
        double vy = Math.sin(upPitch);
        double vz = sinYaw * Math.cos(upPitch);

        // Left vector: negated cross(forward, up).
        double lx = -(fy * vz - fz * vy);
        double ly = -(fz * vx - fx * vz);
        double lz = -(fx * vy - fy * vx);

        Location result = origin.clone();
        result.setX(origin.getX() + fx * forward + vx * up + lx * left);
        result.setY(origin.getY() + fy * forward + vy * up + ly * left);
        result.setZ(origin.getZ() + fz * forward + vz * up + lz * left);
        return result;
    }

    /**
     * Like axis() but without block centring; "~15" adds 15 degrees to the current angle.
     */
    private static double angle(String text, double current) {
        if (text.startsWith("~")) {
            return current + (text.length() == 1 ? 0 : number(text.substring(1)));
        }
        return number(text);
    }

    private static void facing(Call call, Location target, int start) {
        double fx;
        double fy;
        double fz;

        // "facing entity <target> [eyes|feet]": an omitted anchor means eyes, and entities that
        // are not living always use their plain location.
        if (call.token(start).equalsIgnoreCase("entity")) {
            Entity watched = call.single(start + 1);
            boolean eyes = !call.has(start + 2) || call.token(start + 2).toLowerCase(Locale.ROOT).equals("eyes");
            Location look = eyes && watched instanceof LivingEntity living
                    ? living.getEyeLocation()
                    : watched.getLocation();
            fx = look.getX();
            fy = look.getY();
            fz = look.getZ();
        } else {
            // Facing coordinates resolve against the command origin, not against the teleport
            // target.
            Location look = position(call, call.origin(), start);
            fx = look.getX();
            fy = look.getY();
            fz = look.getZ();
        }

        double dx = fx - target.getX();
        double dy = fy - target.getY();
        double dz = fz - target.getZ();
        // Yaw is 0 when looking toward +Z and 90 toward -X. A point 1 block up and 1 block away
        // horizontally gives pitch -45, which looks upward.
        target.setYaw((float) Math.toDegrees(Math.atan2(-dx, dz)));
        target.setPitch((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    private static String format(double value) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the server locale.
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
