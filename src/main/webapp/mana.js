/*
 * Client functions that the rendered pages and reports call but no Java code writes: the prompt
 * panel's (basPrompts, __showDialog) and the double list box's (__dlstAdd, __dlstRemove,
 * __dlstMoveUp, __dlstMoveDown).
 */

/* Stops the click that called a function from submitting the form (a <button> inside a form). */
function __stopSubmit() {
	var e = window.event;
	if (e && e.preventDefault) {
		e.preventDefault();
	}
	return false;
}

/* Prompt panel: shows or hides the prompt table; the hidden <panel>_Value keeps the state. */
function basPrompts(button) {
	var panel = button.parentElement;
	var table = panel.getElementsByTagName('table')[0];
	var state = document.getElementById(panel.id + '_Value');
	var show = table.style.display == 'none';
	table.style.display = show ? '' : 'none';
	if (state) {
		state.value = show ? '1' : '0';
	}
	button.innerHTML = show ? '\u9690\u85cf\u6761\u4ef6' : '\u663e\u793a\u6761\u4ef6';
	return __stopSubmit();
}

/* Opens url in a window of the given size. The page shown there hands a value back through
 * window.opener.__dialogReturn(value), which stores it in the third child of the button's parent
 * (the prompt panel's <panel>_Columns field) and posts the page back. */
function __showDialog(button, url, width, height) {
	window.__dialogInput = button.parentElement.children[2];
	var w = window.open(url, '__dialog', 'width=' + parseInt(width, 10) + ',height=' + parseInt(height, 10)
		+ ',resizable=yes,scrollbars=yes');
	if (w) {
		w.focus();
	}
	return __stopSubmit();
}

/* Double list box: the button's two lists (unselected on the left, selected on the right) and the
 * hidden <name>_Value field after its table, which holds the right list's values joined with ','. */
function __dlstParts(button) {
	var table = button.parentElement;
	while (table.tagName != 'TABLE') {
		table = table.parentElement;
	}
	var lists = table.getElementsByTagName('select');
	return { left: lists[0], right: lists[1], value: table.nextElementSibling };
}

function __dlstUpdate(parts) {
	var values = [];
	for (var i = 0; i < parts.right.options.length; i++) {
		values.push(parts.right.options[i].value);
	}
	parts.value.value = values.join(',');
}

/* Moves the highlighted options of one list to the end of the other. */
function __dlstMove(from, to) {
	for (var i = 0; i < from.options.length; ) {
		if (from.options[i].selected) {
			to.appendChild(from.options[i]);
		} else {
			i++;
		}
	}
}

function __dlstAdd(button) {
	var parts = __dlstParts(button);
	__dlstMove(parts.left, parts.right);
	__dlstUpdate(parts);
}

function __dlstRemove(button) {
	var parts = __dlstParts(button);
	__dlstMove(parts.right, parts.left);
	__dlstUpdate(parts);
}

/* Moves the highlighted options of the right list one place up (step -1) or down (step 1). */
function __dlstShift(button, step) {
	var parts = __dlstParts(button);
	var options = parts.right.options;
	var n = options.length;
	for (var k = 0; k < n; k++) {
		var i = step < 0 ? k : n - 1 - k;
		var j = i + step;
		if (options[i].selected && j >= 0 && j < n && !options[j].selected) {
			if (step < 0) {
				parts.right.insertBefore(options[i], options[j]);
			} else {
				parts.right.insertBefore(options[j], options[i]);
			}
		}
	}
	__dlstUpdate(parts);
}

function __dlstMoveUp(button) {
	__dlstShift(button, -1);
}

function __dlstMoveDown(button) {
	__dlstShift(button, 1);
}

function __dialogReturn(value) {
	if (window.__dialogInput) {
		window.__dialogInput.value = value;
	}
	document.forms[0].submit();
}
