/*
 * Client functions that the rendered pages and reports call but no Java code writes: the prompt
 * panel's (basPrompts, __showDialog).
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

function __dialogReturn(value) {
	if (window.__dialogInput) {
		window.__dialogInput.value = value;
	}
	document.forms[0].submit();
}
