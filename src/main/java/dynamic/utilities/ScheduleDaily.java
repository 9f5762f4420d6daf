/*
 * Decides when a job that runs at fixed times of day is due, given the date and time of its last
 * completed run. The schedule times are kept ascending. getMeetTime compares the current moment
 * with _lastComplete to find the slot to run now, falling back to the day's last slot when a day
 * was missed. setLastComplete must be called after each run so the same slot is not reported
 * again. The getNext and getPrevious methods find neighbouring slots and wrap around midnight.
 */
package dynamic.utilities;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasTime24;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleDaily {

	/**
	 * getLastScheduleTime, getNextTime and getPreviousTime rely on ascending order; addSchedule
	 * keeps it, but the list constructor copies times as given.
	 */
	ArrayList<DasTime24> _schedules = new ArrayList<DasTime24>();
	DasDateTime _lastComplete;

	public ScheduleDaily() {
		// A completion with no date means nothing has run yet, so the latest slot up to the
		// current time is due.
		_lastComplete = new DasDateTime(null, null);
	}

	public void addSchedule(DasTime24 time24) {
		// Scans from the latest slot backwards and inserts after the first earlier one. With 08:00
		// and 12:00, adding 10:00 lands at index 1, and adding 06:00 goes to the front.
		for(int index_i=_schedules.size()-1;index_i>=0;   index_i--){
			if(_schedules.get(index_i).before(time24)){
				if(index_i+1 >= _schedules.size()){
					_schedules.add(time24);
				}
				else{
					_schedules.add(index_i+1, time24);
				}
				return;
			}
		}
		_schedules.add(0,time24);
	}

	public ScheduleDaily(ArrayList<DasTime24> _scheduleTimes) {
		for (DasTime24 scheduleTime : _scheduleTimes) {
			_schedules.add(scheduleTime);
		}
		_lastComplete = new DasDateTime((DasDate) null, (DasTime24) null);
	}

	public boolean isMeetSchedule(Calendar currentTime) {
		return isMeetSchedule(new DasDateTime(currentTime));
	}

	public boolean isMeetSchedule(DasDateTime currentTime) {
		return getMeetTime(currentTime.getDate(), currentTime.getTime()) != null;
	}

	public DasTime24 getMeetTime(Calendar currentTime) {
		return getMeetTime(new DasDate(currentTime.getTime()), new DasTime24(
				currentTime.getTime()));
	}

	public DasTime24 getMeetTime(DasDateTime dateTime) {
		return getMeetTime(dateTime.getDate(), dateTime.getTime());
	}

	/**
	 * A current date before the last completion yields nothing. A date more than one day later
	 * yields the day's last slot. The day right after yields that last slot if the previous run
	 * ended before it, otherwise the latest slot up to now. The same day falls through: with slots
	 * 08:00 and 12:00, completion at 08:05 and now 12:30, the result is 12:00.
	 */
	protected DasTime24 getMeetTime(DasDate currentDate, DasTime24 currentTime) {
		if (_schedules.size() == 0)
			return null;
		else if (!_lastComplete.getDate().isEmpty()
				&& currentDate.before(_lastComplete.getDate())) {
			return null;
		} else if (!_lastComplete.getDate().isEmpty()
				&& currentDate.after(_lastComplete.getDate().createAddDays(1))) {
			return getLastScheduleTime();
		} else if (!_lastComplete.getDate().isEmpty()
				&& currentDate.equals(_lastComplete.getDate().createAddDays(1))) {
			if (_lastComplete.getTime() != null
					&& _lastComplete.getTime().before(getLastScheduleTime())) {
				return getLastScheduleTime();
			} else
				return getMeetTimeIgnoreDate(currentTime, null);
		}
		return getMeetTimeIgnoreDate(currentTime, _lastComplete.getTime());
	}

	private DasTime24 getMeetTimeIgnoreDate(DasTime24 currentTime,
			DasTime24 lastCompleteTime) {
		DasTime24 nearest = null;
		// Keeps overwriting nearest, so the latest qualifying slot in list order wins.
		for (DasTime24 schedule : _schedules) {
			if (schedule.beforeEqual(currentTime)
					&& (lastCompleteTime == null || schedule
							.after(lastCompleteTime))) {
				nearest = schedule;
			}
		}

		return nearest;
	}

	/**
	 * Returns the first slot strictly after the time, or wraps to the earliest slot; the result is
	 * null only when there are no slots.
	 */
	public DasTime24 getNextTime(DasTime24 currentTime) {
		DasTime24 next = null;
		for (DasTime24 schedule : _schedules) {

			if (schedule.after(currentTime)) {
				next = schedule;
				break;
			}

		}
		if (next == null) {
			if (_schedules.size() > 0)
				next = _schedules.get(0);
		}
		return next;
	}

	public DasDateTime getPreviousDateTime(DasDateTime dateTime) {

		DasTime24 preScheduleTime = getPreviousTime(dateTime.getTime());
		// When no slot is at or before the time, the previous run is the last slot of the
		// preceding day.
		if (_schedules.size() == 0)
			return null;
		else if (preScheduleTime == null)
			return new DasDateTime(dateTime.getDate().createAddDays(-1),
					getLastScheduleTime());
		else
			return new DasDateTime(dateTime.getDate(), preScheduleTime);

	}

	protected DasTime24 getPreviousTime(DasTime24 currentTime) {

		for (int sch_i = _schedules.size() - 1; sch_i >= 0; sch_i--) {
			if (_schedules.get(sch_i).beforeEqual(currentTime)) {
				return _schedules.get(sch_i);
			}
		}

		return null;
	}

	public void setStartAt(DasDateTime dateTime) {
		setLastComplete(dateTime);
	}

	public void setLastComplete(DasDateTime dateTime) {
		_lastComplete = dateTime;
	}

	public DasDateTime getLastComplete() {
		return _lastComplete;
	}

	public List<DasTime24> getSchdules() {
		return _schedules;
	}

	protected DasTime24 getLastScheduleTime() {
		return _schedules.get(_schedules.size() - 1);
	}

	public DasDate getNextDate(DasDateTime dateTime) {
		DasTime24 nextSchedule = getNextTime(dateTime.getTime());
		if (nextSchedule == null)
			return null;
		// A wrapped-around slot is not later than the current time, so it falls on the next day.
		if (nextSchedule.beforeEqual(dateTime.getTime()))
			return dateTime.getDate().createAddDays(1);
		else
			return dateTime.getDate().createAddDays(0);
	}

	public DasDateTime getNextDateTime(DasDateTime dateTime) {
		return new DasDateTime(getNextDate(dateTime), getNextTime(dateTime
				.getTime()));
	}

	public DasDateTime getNextDateTime(DasDateTime lastDateTime,
			DasDateTime currentDateTime) {
		// If the last run is at or after the most recent past slot, the next slot is returned;
		// otherwise that missed previous slot is returned so it runs first.
		if (lastDateTime == null) { // first time
			return getNextDateTime(currentDateTime);
		} else if (lastDateTime.afterEq(getPreviousDateTime(currentDateTime))) {
			return getNextDateTime(currentDateTime);
		} else {
			return getPreviousDateTime(currentDateTime);
		}
	}

}
