package mana.web.page;

// 下拉菜单
public class DropDownMenu
{
	
}
