package com.dorvitor.essentialsxfixes.route;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Per-command routing decisions for the twin handlers.
 */
public final class Rules {

    /**
     * Duration syntax that only an extended time set understands.
     */
    private static final Pattern EXTENDED_TIME = Pattern.compile("\\d+(\\.\\d+)?[dst]|noon|midnight");

    private Rules() {
    }

    /**
     * @param twin   the matched command
     * @param tokens the arguments after the label
     * @param facts  environment facts about the invocation
     * @return the route to take
     */
    public static Route decide(Twin twin, List<String> tokens, Facts facts) {
        // With no tokens, first is "" and matches no subcommand keyword, so keyword-based cases
        // fall back to Essentials.
        String first = tokens.isEmpty() ? "" : tokens.get(0).toLowerCase(Locale.ROOT);
        // This switch has no default, so adding a Twin constant will not compile until it gets a
        // case here.
        return switch (twin) {
            // Entity targets, coordinates, facing and rotated go to the extended handler.
            case TP -> teleport(tokens, facts);
            // A bare "kill" goes to the extended handler.
            case KILL -> tokens.isEmpty() || facts.entities() ? Route.EXTENDED : Route.ESSENTIALS;
            case CLEAR -> clear(tokens);
            case ENCHANT -> facts.selectors() || facts.playerFirst() ? Route.EXTENDED : Route.ESSENTIALS;
            // Item components after the first argument.
            case GIVE -> tokens.stream().skip(1).anyMatch(Rules::components) ? Route.EXTENDED : Route.ESSENTIALS;
            case ITEM -> Set.of("replace", "modify").contains(first) ? Route.EXTENDED : Route.ESSENTIALS;
            case RECIPE -> Set.of("give", "take").contains(first) ? Route.EXTENDED : Route.ESSENTIALS;
            case LIST -> first.equals("uuids") ? Route.EXTENDED : Route.ESSENTIALS;
            case XP -> experience(tokens, first);
            case TIME -> time(tokens, first);
            case WEATHER -> Set.of("clear", "rain", "thunder").contains(first) ? Route.EXTENDED : Route.ESSENTIALS;
        };
    }

    /**
     * Index of the first argument that is free text and keeps its spaces.
     *
     * @param canonical canonical label
     * @return index of the first free-text argument, or {@link Integer#MAX_VALUE}
     */
    public static int freeTextStart(String canonical) {
        // For "msg bob hello world" this returns 1, so "hello world" keeps its spaces. MAX_VALUE
        // means no argument is free text.
        return switch (canonical) {
            case "broadcast", "me", "r", "helpop", "bigtree" -> 0;
            case "msg", "kick", "ban", "nick", "sudo", "mail" -> 1;
            // tempban <player> <duration> <reason>, mute <player> <duration> <reason>
            case "tempban", "mute" -> 2;
            default -> Integer.MAX_VALUE;
        };
    }

    /**
     * The argument index of the target in commands that may target the sender.
     *
     * @param canonical canonical label
     * @return index of the actor, or -1 if not targetable this way
     */
    public static int selfTargetAt(String canonical) {
        // For "gamemode creative bob" the target sits at index 1.
        return switch (canonical) {
            case "heal", "feed", "fly", "god", "clearinventory", "vanish", "extinguish" -> 0;
            case "gamemode", "speed" -> 1;
            default -> -1;
        };
    }

    private static Route teleport(List<String> tokens, Facts facts) {
        if (facts.entities()) {
            return Route.EXTENDED;
        }
        // A coordinate, "facing" or "rotated" anywhere in the arguments is enough to switch
        // routes.
        for (String token : tokens) {
            String lower = token.toLowerCase(Locale.ROOT);
            if (Tokens.coordinate(token) || lower.equals("facing") || lower.equals("rotated")) {
                return Route.EXTENDED;
            }
        }
        return Route.ESSENTIALS;
    }

    private static Route clear(List<String> tokens) {
        // Tags, components and namespaced ids go to the extended handler.
        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i);
            // '#' marks a tag, '[' starts components, and the prefix marks a namespaced id.
            if (token.indexOf('#') >= 0 || token.indexOf('[') >= 0 || token.startsWith("minecraft:")) {
                return Route.EXTENDED;
            }
        }
        // subcommand form: clear <targets> <item> <count>
        return tokens.size() >= 3 && tokens.get(2).equals("0") ? Route.EXTENDED : Route.ESSENTIALS;
    }

    private static Route experience(List<String> tokens, String action) {
        // "add" and "query" always go extended. "set" goes extended only with an explicit unit as
        // the fourth token.
        if (action.equals("add") || action.equals("query")) {
            return Route.EXTENDED;
        }
        // set <player> <amount> <levels|points>
        if (action.equals("set") && tokens.size() >= 4) {
            String unit = tokens.get(3).toLowerCase(Locale.ROOT);
            if (unit.equals("points") || unit.equals("levels")) {
                return Route.EXTENDED;
            }
        }
        return Route.ESSENTIALS;
    }

    private static Route time(List<String> tokens, String action) {
        if (action.equals("query")) {
            return Route.EXTENDED;
        }
        // Only exactly "set <value>" or "add <value>" qualifies. Plain numbers, "day" and "night"
        // do not match EXTENDED_TIME and stay with Essentials.
        if ((action.equals("set") || action.equals("add")) && tokens.size() == 2) {
            String value = tokens.get(1).toLowerCase(Locale.ROOT);
            if (EXTENDED_TIME.matcher(value).matches()) {
                return Route.EXTENDED;
            }
        }
        return Route.ESSENTIALS;
    }

    private static boolean components(String token) {
        return token.indexOf('[') >= 0 || token.indexOf('{') >= 0;
    }
}
