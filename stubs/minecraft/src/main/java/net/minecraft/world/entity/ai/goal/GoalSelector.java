// Stand-in for Minecraft 1.21.11 (Mojang names): runs a mob's goals by the game's rules: running goals
// stop when they can't continue; a goal starts when it can be used and each of its flags is free or held
// by a goal it may replace, which is then stopped.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public List<WrappedGoal> getAvailableGoals() {
        return Collections.unmodifiableList(goals);
    }

    public void tick() {
        for (WrappedGoal goal : goals) {
            if (goal.isRunning() && !goal.getGoal().canContinueToUse()) {
                stop(goal);
            }
        }
        for (WrappedGoal goal : goals) {
            if (!goal.isRunning() && goal.getGoal().getFlags().stream().allMatch(flag -> !lockedFlags.containsKey(flag) || lockedFlags.get(flag).canBeReplacedBy(goal))
                    && goal.getGoal().canUse()) {
                for (Goal.Flag flag : goal.getGoal().getFlags()) {
                    WrappedGoal holder = lockedFlags.get(flag);
                    if (holder != null) {
                        stop(holder);
                    }
                    lockedFlags.put(flag, goal);
                }
                goal.start();
            }
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean all) {
        for (WrappedGoal goal : goals) {
            if (goal.isRunning() && (all || goal.getGoal().requiresUpdateEveryTick())) {
                goal.getGoal().tick();
            }
        }
    }

    private void stop(WrappedGoal goal) {
        goal.stop();
        lockedFlags.values().removeIf(holder -> holder == goal);
    }
}
